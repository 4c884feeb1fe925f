/*
 * Gathers the key-value props handed to hybrid containers: device-wide globals shared by every
 * container, and one map per container ID. initContainer refills globals while any provider key is
 * still missing, then layers config props, runtime info and the values from collectContainerProps
 * into that container's map. getContainerData merges globals with the container's map, with
 * container values winning on duplicate keys, and drops any keys listed in hiddenKeys for that
 * container. removeContainer discards a container's map, while loadAbParams and putContainerProps
 * add entries later. All state lives in one process-wide instance reached through instance.
 */
package app.concurrent

import android.content.Context
import android.text.TextUtils
import app.hybrid.kit.KitView
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridParamsHost
import app.param.UrlParamParser
import com.bytedance.lynx.hybrid.param.ContainerDependency
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.zenlafen.tasm.LynxEnv
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import la0.Logger2 as DeviceUtils

class PerfRegistry {

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers get the same registry.
         */
        private val instanceLazy: Lazy<PerfRegistry> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PerfRegistry() }

        /**
         * Returns the single [PerfRegistry] instance.
         */
        @JvmStatic
        val instance: PerfRegistry
            get() = instanceLazy.value

        /**
         * Each entry computes one global prop on demand; fillGlobalProps calls only those whose
         * key is absent or null in globalProps, and a lambda returning null leaves the key unset,
         * so it is tried again on the next initContainer.
         */
        private val providers: Map<String, () -> Any?> = buildMap {
            put("lynxSdkVersion") { LynxEnv.inst().getLynxVersion() }
            put("screenWidth") {
                DeviceUtils.pxToDp(
                    DeviceUtils.getScreenWidth(ContainerManager.instance.context),
                    ContainerManager.instance.context
                )
            }
            put("screenHeight") {
                DeviceUtils.pxToDp(
                    DeviceUtils.getScreenHeight(ContainerManager.instance.context),
                    ContainerManager.instance.context
                )
            }
            put("statusBarHeight") {
                DeviceUtils.pxToDp(
                    DeviceUtils.getStatusBarHeight(ContainerManager.instance.context),
                    ContainerManager.instance.context
                )
            }
            // Both orientation keys come from the same isPortrait check: Portrait maps to 0 and
            // Landscape to 1; collectContainerProps writes them again per container unless
            // prefetch is enabled.
            put("screenOrientation") { if (!DeviceUtils.isPortrait(ContainerManager.instance.context)) "Landscape" else "Portrait" }
            put("orientation") {
                if (!DeviceUtils.isPortrait(ContainerManager.instance.context)) 1 else 0
            }

            put("deviceModel") { DeviceUtils.getDeviceModel() }
            put("os") { DeviceUtils.getOs() }
            put("osVersion") { DeviceUtils.getOsVersion() }
            put("language") { DeviceUtils.getLanguage() }
            // Boolean device flags are stored as 1 or 0 rather than true or false.
            put("isPad") {
                if (DeviceUtils.isPad(ContainerManager.instance.context)) 1 else 0
            }
            put("isLowPowerMode") {
                if (DeviceUtils.isLowPowerMode(ContainerManager.instance.context)) 1 else 0
            }
            put("accessibleMode") {
                if (DeviceUtils.isAccessibleMode(ContainerManager.instance.context)) 1 else 0
            }
        }
    }

    /**
     * Props shared by every container; getContainerData lays each container's own map on top of
     * these.
     */
    private val globalProps = SafeConcurrentHashMap<String, Any>()
    /**
     * Per-container props keyed by container ID, created on first access through getContainerProps
     * and dropped by removeContainer.
     */
    private val containerProps = SafeConcurrentHashMap<String, SafeConcurrentHashMap<String, Any?>>()
    /**
     * Keys to leave out of getContainerData's result for each container ID; with no entry for an
     * ID, nothing is hidden.
     */
    private val hiddenKeys = SafeConcurrentHashMap<String, List<String>>()

    /**
     * Placeholder KitView passed to getPreloadParams; it has its own fresh HybridContext and
     * returns null or does nothing for every call.
     */
    private val callback = object : KitView {
        override val hybridContext: HybridContext = HybridContext()
        override fun getGlobalProps(): MutableMap<String, Any?>? = null
        override fun getView() = null
        override fun getSchema(): String? = null
        override fun release() {}
        override fun reload() {}
        override fun load() {}
        override fun pause() {}
        override fun resume() {}
        override fun onUrlChanged(url: String) {}
        override fun reset(clearContext: Boolean) {}
    }

    /**
     * Returns the container's map, storing a new empty one the first time an ID is seen, so later
     * puts for that ID land in the same map.
     */
    private fun getContainerProps(containerID: String): SafeConcurrentHashMap<String, Any?> {
        return containerProps.getOrPut(containerID) { SafeConcurrentHashMap() }
    }

    private fun buildPreloadValues(
        hybridParams: HybridParamsHost?,
        context: Context
    ): Map<String, Any> {
        val schemaParams: HybridSchemaParam? = hybridParams?.schemaParams
        val preloadStorageKeys = schemaParams?.preloadStorageKeys
        // A null or empty key list gives an empty map and skips both decoding and storage lookups.
        if (preloadStorageKeys == null || preloadStorageKeys.isEmpty()) {
            return mutableMapOf()
        }

        // Example: a URL-encoded "[a, b]" decodes to "[a, b]", is stripped to "a,b" and splits
        // into [a, b]; a malformed encoding throws inside runCatching, so keys is null and the
        // result is empty.
        val keys = runCatching {
            // 先进行解码
            val decodedKeys = URLDecoder.decode(preloadStorageKeys, "UTF-8")
            // 处理特殊字符并分割
            decodedKeys.replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .split(",")
        }.getOrNull()

        // Only keys for which the native storage visitor returns a non-null value are kept; a
        // missing config or visitor gives an empty map.
        return mutableMapOf<String, Any>().apply {
            keys?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { key ->
                    ContainerManager.instance.baseInfoConfig?.nativeStorageVisitor?.getValue(
                        context,
                        key
                    )?.let { key to it }
                }
                ?.let { putAll(it) }
        }
    }

    /**
     * True when any provider key has no value yet, which is what makes initContainer fill globals
     * again.
     */
    private fun hasMissingGlobals(): Boolean =
        providers.keys.any { globalProps[it] == null }

    private fun fillGlobalProps() {
        providers.keys.forEach { key ->
            if (globalProps[key] == null) {
                providers[key]?.invoke()?.let { globalProps[key] = it }
            }
        }
    }

    private fun collectContainerProps(
        hybridContext: HybridContext,
        context: Context?
    ): ConcurrentHashMap<String, Any?> {
        // Built fresh on each call and merged into the container's map at the end, so values set
        // here replace earlier ones with the same key.
        val allData = ConcurrentHashMap<String, Any?>()
        getContainerProps(hybridContext.containerId)

        // Preload storage values are gathered only when a context is given, and are stored as one
        // nested map under preloadStorageValues.
        context?.let {
            allData["preloadStorageValues"] =
                buildPreloadValues(hybridContext.hybridParams, it)
        }

        // A missing preloadSettingKeys is passed as an empty string, and the returned entries are
        // merged flat into the result.
        ContainerManager.instance.baseInfoConfig?.getPreloadParams(
            callback,
            hybridContext.hybridParams?.schemaParams?.preloadSettingKeys ?: ""
        )?.let { allData.putAll(it) }

        allData["containerID"] = hybridContext.containerId
        // When hybridParams is null, toString on the null uri stores the text "null" instead of
        // leaving the key out; containerInitTime below behaves the same way.
        allData["originUrl"] = hybridContext.hybridParams?.uri.toString()
        allData["templateResData"] = hybridContext.templateResData
        // queryItems carries its own containerInitTime, which falls back to the current time where
        // the top-level containerInitTime would be the text "null".
        allData["queryItems"] = getQueryItems(hybridContext)

        allData["containerInitTime"] =
            hybridContext.getDependency(ContainerDependency::class.java)?.initTime.toString()
        val prefetch = hybridContext.liteLynxConfig?.isPrefetchEnabled ?: false
        // With prefetch enabled, orientation is not written here, so reads fall back to the values
        // the global providers captured.
        if (!prefetch) {
            val isPortrait = DeviceUtils.isPortrait(ContainerManager.instance.context)
            allData["screenOrientation"] = if (isPortrait) "Portrait" else "Landscape"
            allData["orientation"] = if (isPortrait) 0 else 1
        }

        // Debug props apply only when the manager is enabled and the schema carries non-empty
        // debugGlobalProps; they are merged last, so they override every other key gathered here.
        if (ContainerManager.instance.enabled &&
            !TextUtils.isEmpty(hybridContext.hybridParams?.schemaParams?.debugGlobalProps)
        ) {
            val propsMap = mutableMapOf<String, Any>()
            val debugProps = hybridContext.hybridParams?.schemaParams?.debugGlobalProps.toString()

            // Example: {"a":1,"b":null} gives a map where a is 1.0, because Gson reads untyped
            // numbers as Double, and b is skipped.
            val jsonMap = JsonCodec.fromJson(debugProps, HashMap::class.java)
            // Null values are skipped, so they do not abort the whole collection.
            jsonMap.forEach { entry -> entry.value?.let { propsMap[entry.key.toString()] = it } }

            allData.putAll(propsMap)
        }
        // The stored map is merged with this result, not replaced, so keys set earlier by
        // initContainer remain unless a key here overwrites them.
        getContainerProps(hybridContext.containerId).putAll(allData)
        return allData
    }

    /** Sets a global prop that every page gets. */
    fun updateGlobalProps(key: String, value: Any) {
        // Replaces any provider or config value for the key, and fillGlobalProps will not
        // overwrite it because the key is now non-null.
        globalProps[key] = value
    }

    /**
     * Only the props map is dropped; any hiddenKeys entry for the ID remains.
     */
    fun removeContainer(containerID: String) {
        containerProps.remove(containerID)
    }

    fun getContainerData(containerID: String): Map<String, Any?> {
        // On duplicate keys the container's value wins over the global one, and this call also
        // creates an empty container map for an unknown ID.
        val data = globalProps + getContainerProps(containerID)

        // Example: globals {a, b}, container {b, c} and hidden [a] give {b from the container, c}.
        hiddenKeys[containerID]?.let { hidden ->
            return data.filterKeys { key -> key !in hidden }
        }

        return data.toMap()
    }

    /**
     * Order matters: globals first, then context-based config props, then runtimeInfo, then
     * collected props, with each later layer overriding earlier keys in the container's map.
     */
    fun initContainer(hybridContext: HybridContext, context: Context) {
        val id = hybridContext.containerId
        if (hasMissingGlobals()) {
            // Runs only while a provider key is missing; the config is merged as a map, then init
            // props are merged over it, and providers fill only keys still missing after that.
            ContainerManager.instance.baseInfoConfig?.let(globalProps::putAll)
            // the safe map drops the props' null values
            @Suppress("UNCHECKED_CAST")
            ContainerManager.instance.baseInfoConfig?.getInitProps(context)
                ?.let { globalProps.putAll(it as Map<String, Any>) }
            fillGlobalProps()
        }

        ContainerManager.instance.baseInfoConfig?.getInitPropsWithContext(context, hybridContext)
            ?.let { getContainerProps(id).putAll(it) }

        // runtimeInfo is merged only when it has at least one entry.
        hybridContext.runtimeInfo.takeIf { it.size > 0 }?.let { getContainerProps(id).putAll(it) }

        collectContainerProps(hybridContext, context)
    }


    /**
     * Works on a copy of the parser's params, so adding containerInitTime leaves the parser's map
     * unchanged; without a ContainerDependency the current time is used.
     */
    fun getQueryItems(hybridContext: HybridContext): Map<String, String> {
        val queryItems = UrlParamParser.getContainerParams(hybridContext.containerId).toMutableMap()
        val dependency = hybridContext.getDependency(ContainerDependency::class.java)
        val initTime = dependency?.initTime ?: System.currentTimeMillis()
        queryItems["containerInitTime"] = initTime.toString()
        return queryItems
    }

    /**
     * Nothing is stored when ab_params is missing, there is no config, or transformAbValue returns
     * null; otherwise the result is stored under abParams.
     */
    fun loadAbParams(containerID: String) {
        val queryItems = UrlParamParser.getContainerParams(containerID)
        val ab_params = queryItems["ab_params"]

        ab_params?.let { params ->
            ContainerManager.instance.baseInfoConfig?.transformAbValue(params)?.let { abValue ->
                putContainerProps(containerID, mapOf("abParams" to abValue))
            }
        }
    }

    /**
     * Merges into any existing map for the ID, replacing values with duplicate keys.
     */
    fun putContainerProps(containerID: String, props: Map<String, Any?>) {
        getContainerProps(containerID).putAll(props)
    }
}
