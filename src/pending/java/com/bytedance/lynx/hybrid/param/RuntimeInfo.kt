/*
 * Concurrent string-keyed map of runtime values whose open hooks return null settings unless
 * overridden; put swaps a raw "abParams" value for its resolved form.
 */
package com.bytedance.lynx.hybrid.param

import com.bytedance.lynx.hybrid.HybridEnvironment
import kit.KitView
import java.util.concurrent.ConcurrentHashMap

public open class RuntimeInfo : ConcurrentHashMap<String, Any>() {
    open fun getKitViewSettings(kitView: KitView): HashMap<String, Any>? {
        return null
    }

    /**
     * Default resolution returns the key unchanged, so an unresolved "abParams" value is stored as
     * its string form.
     */
    open fun resolveAbValue(abKey: String): Any {
        return abKey
    }

    open fun getPreloadSettings(kitView: KitView, preloadSettingsKeys: String): HashMap<String, Any>? {
        return null
    }

    // "abParams" values are resolved by the environment's RuntimeInfo, falling back to this one
    override fun put(key: String, value: Any): Any? {
        if (key == "abParams") {
            return super.put(
                key,
                HybridEnvironment.instance.runtimeInfo?.resolveAbValue(value.toString())
                    ?: resolveAbValue(value.toString())
            )
        }
        return super.put(key, value)
    }

    companion object
}
