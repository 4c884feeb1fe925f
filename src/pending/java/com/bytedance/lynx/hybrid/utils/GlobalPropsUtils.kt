/*
 * Holds the props handed to hybrid containers: one shared map of device and environment fields,
 * and one map per container keyed by container id. prepareProps fills the shared map from the
 * environment's base info config only while a built-in field is missing. It then layers the
 * config's container props, the context's runtime info and the output of collectGlobalProps into
 * that container's map. getPropsForContainer merges the shared and container maps, drops any keys
 * listed in excludedKeys for that container, and the singleton instance owns all of this state.
 */
package com.bytedance.lynx.hybrid.utils

import android.content.Context
import android.text.TextUtils
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridTracker
import com.zenlafen.tasm.LynxEnv
import fb0.ContainerStore
import la0.HybridConcurrentMap
import json.JsonUtils
import la0.Logger2
import t80.HybridParams
import w80.ContainerView
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class GlobalPropsUtils {

    /**
     * A ContainerView whose members return null or false or do nothing; it is passed as the view
     * argument to getPreloadSettings.
     */
    private class NoOpCallbacks : ContainerView {
        override val hybridContext: HybridContext = HybridContext()
        override val globalProps: Map<String, Any>? get() = null
        override val schema: String? get() = null
        override fun load() {}
        override fun reload() {}
        override fun getView(): android.view.View? = null
        override fun close() {}
        override fun onShow() {}
        override fun onHide() {}
        override fun release(clearContext: Boolean) {}
        override fun isEnableCSR(): Boolean = false
        override fun onInitLoadStart(url: String) {}
    }

    /**
     * Shared props that every container sees, filled by prepareProps and fillBuiltInFields.
     */
    private val props = HybridConcurrentMap<String, Any?>()
    /**
     * Per-container props, created on demand, so any lookup after removeContainerProps recreates
     * an empty map for that id.
     */
    private val containerProps = HybridConcurrentMap<String, HybridConcurrentMap<String, Any?>>()
    /**
     * Keys to hide per container; within this class it is only read, in getPropsForContainer.
     */
    private val excludedKeys = HybridConcurrentMap<String, List<String>>()
    private val propsHolder: ContainerView = NoOpCallbacks()

    /**
     * getOrPut returns the stored map or inserts a new one, and callers putAll into the returned
     * map to change stored state.
     */
    private fun getOrCreateContainerProps(containerId: String): ConcurrentHashMap<String, Any?> {
        return containerProps.getOrPut(containerId) { HybridConcurrentMap() }
    }

    private fun buildPreloadValues(hybridParams: HybridParams?, context: Context): Map<String, Any?> {
        val preloadList = hybridParams?.schemaParam?.preloadStorageKeys
        // A null or empty key string returns before any decoding.
        if (preloadList.isNullOrEmpty()) return mutableMapOf()

        // For example "%5Ba%2C%20b%5D" decodes to "[a, b]", and stripping brackets and spaces then
        // splitting gives ["a", "b"]; a malformed escape makes decode throw, runCatching yields
        // null and the loop is skipped.
        val keys = runCatching {
            URLDecoder.decode(preloadList, "UTF-8")
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .split(",")
        }.getOrNull()

        val result: MutableMap<String, Any?> = mutableMapOf()

        // The storage is read once per key; no values are added to the result.
        keys?.takeIf { it.isNotEmpty() }?.forEach { _ ->
            HybridEnvironment.getInstance().baseInfoConfig?.readPreloadStorage()
        }

        return result
    }

    /**
     * True when any built-in key is absent or stored as null.
     */
    private fun needsBuiltInRefresh(): Boolean {
        return builtInStableFields.keys.any { props[it] == null }
    }

    private fun fillBuiltInFields() {
        builtInStableFields.keys.forEach { key ->
            if (props[key] == null) {
                // Only missing keys are computed, so values already copied from the config are
                // kept; a supplier returning null leaves the key absent, so the next prepareProps
                // refreshes again.
                builtInStableFields[key]?.invoke()?.let { props[key] = it }
            }
        }
    }

    /**
     * Builds a fresh map for this call and also copies it into the container's stored props.
     */
    private fun collectGlobalProps(
        hybridContext: HybridContext,
        context: Context?
    ): ConcurrentHashMap<String, Any?> {
        val map = ConcurrentHashMap<String, Any?>()
        val _props = getOrCreateContainerProps(hybridContext.containerId)

        // preloadStorageValues is only set when a context is given.
        if (context != null) {
            map["preloadStorageValues"] = buildPreloadValues(hybridContext.hybridParams, context)
        }

        val baseInfoConfig = HybridEnvironment.getInstance().baseInfoConfig
        baseInfoConfig?.getPreloadSettings(
            propsHolder,
            hybridContext.hybridParams?.schemaParam?.preloadSettingsKey ?: ""
        )?.forEach { (key, value) -> map[key] = value }

        map["containerID"] = hybridContext.containerId
        // Kotlin's toString on a null value gives the string "null", so this key and
        // containerInitTime are always present.
        map["originUrl"] = hybridContext.hybridParams?.originUrl.toString()
        map["templateResData"] = hybridContext.templateResData
        map["queryItems"] = getQueryItems(hybridContext)
        map["containerInitTime"] = hybridContext.getDependency(HybridTracker::class.java)?.containerInitTime.toString()

        val liteLynxConfig = hybridContext.liteLynxConfig
        // Orientation is written unless disableOrientation is exactly true; a missing
        // liteLynxConfig counts as enabled.
        if (liteLynxConfig?.disableOrientation != true) {
            val isPort = Logger2.isPortrait(HybridEnvironment.getInstance().context)
            map["screenOrientation"] = if (isPort) "Portrait" else "Landscape"
            map["orientation"] = if (isPort) 0 else 1
        }

        // The schema's globalPropsJson is merged last, so its keys override earlier entries; JSON
        // entries with null values are skipped rather than overwriting.
        if (HybridEnvironment.getInstance().isInitialized) {
            val json = hybridContext.hybridParams?.schemaParam?.globalPropsJson
            if (!TextUtils.isEmpty(json)) {
                val outerMap: MutableMap<String, Any?> = mutableMapOf()
                JsonUtils.fromJson(json, HashMap::class.java)
                    .forEach { (key, value) -> if (value != null) outerMap[key.toString()] = value }
                map.putAll(outerMap)
            }
        }

        // Overwrites matching keys in the stored container props but keeps keys this call did not
        // produce.
        _props.putAll(map)
        return map
    }

    fun removeContainerProps(containerID: String) {
        containerProps.remove(containerID)
    }

    fun getPropsForContainer(containerID: String): Map<String, Any?> {
        // Map plus gives right-hand entries precedence, so container props override shared props
        // with the same key.
        val globalProps = props + getOrCreateContainerProps(containerID)
        val excluded = excludedKeys[containerID]

        // Excluded keys are removed from the returned props.
        if (excluded != null) {
            val filtered = globalProps.filterKeys { key -> key !in excluded }
            return filtered
        }
        return globalProps.toMap()
    }

    /**
     * Order matters: shared props first, then config container props, then runtimeInfo, then
     * collectGlobalProps, each later step overwriting earlier keys in the container map.
     */
    fun prepareProps(hybridContext: HybridContext, context: Context) {
        val containerId = hybridContext.containerId

        if (needsBuiltInRefresh()) {
            // The config object is added as a map, then its getGlobalProps result, whose keys
            // override.
            HybridEnvironment.getInstance().baseInfoConfig?.let { props.putAll(it) }
            HybridEnvironment.getInstance().baseInfoConfig?.getGlobalProps(context)?.let { props.putAll(it) }
            fillBuiltInFields()
        }

        HybridEnvironment.getInstance().baseInfoConfig?.getContainerProps(context, hybridContext)?.let {
            getOrCreateContainerProps(containerId).putAll(it)
        }

        hybridContext.runtimeInfo.takeIf { it.isNotEmpty() }?.let {
            getOrCreateContainerProps(containerId).putAll(it)
        }

        collectGlobalProps(hybridContext, context)
    }

    fun getQueryItems(hybridContext: HybridContext): Map<String, String> {
        val result = ContainerStore.getQueryParams(hybridContext.containerId)
        // Falls back to the current time when no HybridTracker dependency exists, and the value is
        // written into the map returned by getQueryParams.
        val containerInitTime =
            hybridContext.getDependency(HybridTracker::class.java)?.containerInitTime
                ?: System.currentTimeMillis()
        result["containerInitTime"] = containerInitTime.toString()
        return result
    }

    fun updateAbParams(containerID:String){
        // Acts only when the query has ab_params and the config resolves it to a non-null value,
        // stored under abParams.
        ContainerStore.getQueryParams(containerID)["ab_params"]?.let {
            val abValue = HybridEnvironment.getInstance().baseInfoConfig?.resolveAbValue(it)
            abValue?.let { putContainerProps(containerID,mapOf("abParams" to it)) }
        }
    }

    fun putContainerProps(containerID: String, props: Map<String, Any?>) {
        getOrCreateContainerProps(containerID).putAll(props)
    }

    companion object {
        /**
         * linkedMapOf keeps insertion order, so fields are computed in this order, each reading
         * the environment only when invoked.
         */
        val builtInStableFields: Map<String, () -> Any?> = linkedMapOf(
            "lynxSdkVersion" to { LynxEnv.inst().getLynxVersion() },
            "screenWidth" to { Logger2.pxToDp(Logger2.getScreenWidth(HybridEnvironment.getInstance().context), HybridEnvironment.getInstance().context) },
            "screenHeight" to { Logger2.pxToDp(Logger2.getScreenHeight(HybridEnvironment.getInstance().context), HybridEnvironment.getInstance().context) },
            "statusBarHeight" to { Logger2.pxToDp(Logger2.getStatusBarHeight(HybridEnvironment.getInstance().context), HybridEnvironment.getInstance().context) },
            "screenOrientation" to { if (Logger2.isPortrait(HybridEnvironment.getInstance().context)) "Portrait" else "Landscape" },
            "orientation" to { if (Logger2.isPortrait(HybridEnvironment.getInstance().context)) 0 else 1 },
            "deviceModel" to { Logger2.getDeviceModel() },
            "os" to { Logger2.getOs() },
            "osVersion" to { Logger2.getOsVersion() },
            "language" to { Logger2.getLanguage() },
            "isPad" to { if (Logger2.isPad(HybridEnvironment.getInstance().context)) 1 else 0 },
            "isLowPowerMode" to { if (Logger2.isLowPowerMode(HybridEnvironment.getInstance().context)) 1 else 0 },
            "accessibleMode" to { if (Logger2.isAccessibleMode(HybridEnvironment.getInstance().context)) 1 else 0 }
        )

        /**
         * SYNCHRONIZED lazy creates exactly one instance on first access, even with concurrent
         * callers.
         */
        val instance: GlobalPropsUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlobalPropsUtils() }
    }
}
