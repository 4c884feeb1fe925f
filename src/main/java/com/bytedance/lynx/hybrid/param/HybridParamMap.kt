/*
 * Concurrent string-keyed parameter map whose standard map operations route through open hooks, so
 * subclasses can change lookup, removal and counting in one place. Writes to the abParams key
 * store a transformed value. As a ConcurrentHashMap it rejects null keys and values.
 */
package com.bytedance.lynx.hybrid.param

import app.hybrid.kit.KitView
import app.hybrid.runtime.ContainerManager
import java.util.concurrent.ConcurrentHashMap

@Suppress("unused")
open class HybridParamMap : ConcurrentHashMap<String, Any>() {

    /**
     * Calls super.containsKey, not containsKey, because containsKey delegates here and would
     * otherwise recurse forever.
     */
    open fun hasParam(key: String): Boolean = super.containsKey(key)

    override fun containsKey(key: String): Boolean = hasParam(key)

    open fun getParam(key: String): Any? = super.get(key)

    /**
     * By default no preload or kit-view params exist, so both return null.
     */
    open fun getPreloadParams(kitView: KitView, preloadSettingsKeys: String): HashMap<String, Any>? = null

    open fun getKitViewParams(kitView: KitView): HashMap<String, Any>? = null

    open fun transformAbValue(abKey: String): Any = abKey

    override fun put(key: String, value: Any): Any? {
        // The abParams value is stringified and passed to the shared baseInfoConfig's
        // transformAbValue, falling back to this map's own when that is null; by default
        // put("abParams", 42) stores "42".
        return if (key == "abParams") {
            super.put(
                key,
                ContainerManager.instance.baseInfoConfig
                    ?.transformAbValue(value.toString())
                    ?: transformAbValue(value.toString())
            )
        } else {
            super.put(key, value)
        }
    }

    open fun count(): Int = super.size

    open fun removeParamIfEquals(key: String, value: Any): Boolean = super.remove(key, value)

    open fun removeParam(key: String): Any? = super.remove(key)

    override fun get(key: String): Any? = getParam(key)

    override fun remove(key: String): Any? = removeParam(key)

    override fun remove(key: String, value: Any): Boolean = removeParamIfEquals(key, value)

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = super.entries

    override val keys: ConcurrentHashMap.KeySetView<String, Any>
        get() = super.keys

    override val values: MutableCollection<Any>
        get() = super.values

    override fun getOrDefault(key: String, defaultValue: Any): Any = super.getOrDefault(key, defaultValue)

    /**
     * Final so size always reflects count(), which subclasses can override.
     */
    final override val size: Int
        get() = count()

    companion object
}
