/*
 * Defines every hybrid spark field with its cache key, its reported name and a MetricType group,
 * and keeps a bounded per-container cache of those fields. recordEntries is the write path, fed by
 * HybridManager.attachContext. It filters values by type and by the known key set before storing
 * them under the container id. buildContainerInfo is the read path: it turns one container's
 * cached entries into a ContextSnapshot with top-level fields and a nested context object.
 * HybridManager.releaseHybridContext drops a container's cache entry; otherwise the least recently
 * used id is evicted once more than 64 ids are held.
 */
package hybrid

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import model.ContextSnapshot
import org.json.JSONObject

/**
 * Hybrid 链路缓存的字段定义和容器维度上下文管理。
 *
 * 这里首先定义 hybrid spark 信息在监控系统中的命名与落点，然后负责为每个 hybridContextId
 * 缓存基础字段。拼装上下文时按 [type] 分组。
 */
internal enum class SparkKey(
    val key: String,
    val slardarKey: String,
    val type: Int,
) {
    /**
     * key is the name used in the cache and accepted by recordEntries; slardarKey is the name
     * written by buildContainerInfo; type selects the group.
     */
    CONTAINER_NAME("spark_container_name", "container_name", MetricType.topLevel()),
    CONTAINER_VERSION("spark_container_version", "container_version", MetricType.topLevel()),
    SCHEMA("spark_schema", "schema", MetricType.topLevel()),
    TEMPLATE_RES_TYPE("spark_template_res_type", "template_res_type", MetricType.topLevel()),
    CONTEXT("spark_context", "context", MetricType.ungrouped()),
    CONTEXT_APP_RUNTIME("spark_context_app_runtime", "app_runtime", MetricType.context()),
    CONTEXT_IS_REINSTALL("spark_context_is_reinstall", "is_reinstall", MetricType.context()),
    CONTEXT_PAGE_KEY("spark_page_identifier", "_page_key", MetricType.context()),
    CONTAINER_ID("spark_container_id", "container_id", MetricType.topLevel()),
    CONTAINER_TYPE("spark_container_type", "container_type", MetricType.topLevel()),
    CONTAINER_TRACE_ID("spark_container_trace_id", "container_trace_id", MetricType.ungrouped()),
    CONTAINER_IDS("spark_container_ids", "container_ids", MetricType.ungrouped()),
    OPEN_TIME("spark_open_time", "open_time", MetricType.extra()),
    CONTAINER_INIT_END("spark_container_init_end", "container_init_end", MetricType.extra()),
    CONTAINER_INIT_START("spark_container_init_start", "container_init_start", MetricType.extra()),
    PREPARE_COMPONENT_END("spark_prepare_component_end", "prepare_component_end", MetricType.extra()),
    PREPARE_COMPONENT_START("spark_prepare_component_start", "prepare_component_start", MetricType.extra()),
    PREPARE_ENGINE_LOAD_END("spark_prepare_engine_load_end", "prepare_engine_load_end", MetricType.extra()),
    PREPARE_ENGINE_LOAD_START("spark_prepare_engine_load_start", "prepare_engine_load_start", MetricType.extra()),
    PREPARE_GLOBALPROPS_END("spark_prepare_globalprops_end", "prepare_globalprops_end", MetricType.extra()),
    PREPARE_GLOBALPROPS_START("spark_prepare_globalprops_start", "prepare_globalprops_start", MetricType.extra()),
    PREPARE_INIT_DATA_END("spark_prepare_init_data_end", "prepare_init_data_end", MetricType.extra()),
    PREPARE_INIT_DATA_START("spark_prepare_init_data_start", "prepare_init_data_start", MetricType.extra()),
    PREPARE_JSB_END("spark_prepare_jsb_end", "prepare_jsb_end", MetricType.extra()),
    PREPARE_JSB_START("spark_prepare_jsb_start", "prepare_jsb_start", MetricType.extra()),
    PREPARE_PREPARE_SPARK_PLUGIN_START("spark_prepare_spark_plugin_start", "prepare_spark_plugin_start", MetricType.extra()),
    PREPARE_PREPARE_SPARK_PLUGIN_END("spark_prepare_spark_plugin_end", "prepare_spark_plugin_end", MetricType.extra()),
    PREPARE_OUTSIDE_CONTAINER_END("spark_prepare_outside_container_end", "prepare_outside_container_end", MetricType.extra()),
    PREPARE_OUTSIDE_CONTAINER_START("spark_prepare_outside_container_start", "prepare_outside_container_start", MetricType.extra()),
    PREPARE_SPARK_PLUGIN_END("spark_prepare_spark_plugin_end", "prepare_spark_plugin_end", MetricType.extra()),
    PREPARE_SPARK_PLUGIN_START("spark_prepare_spark_plugin_start", "prepare_spark_plugin_start", MetricType.extra()),
    PREPARE_TEMPLATE_END("spark_prepare_template_end", "prepare_template_end", MetricType.extra()),
    PREPARE_TEMPLATE_START("spark_prepare_template_start", "prepare_template_start", MetricType.extra()),
    SCENE("spark_scene", "scene", MetricType.extra()),
    IS_FALLBACK("spark_is_fallback", "is_fallback", MetricType.extra()),
    INVOKE_FALLBACK("spark_invoke_fallback", "invoke_fallback", MetricType.extra()),
    FALLBACK_URL("spark_fallback_url", "fallback_url", MetricType.extra()),
    FALLBACK_ERROR_CODE("spark_fallback_error_code", "fallback_error_code", MetricType.extra()),
    FALLBACK_ERROR_MSG("spark_fallback_error_msg", "fallback_error_msg", MetricType.extra()),
    CONTAINER_LOAD_ERROR_CODE("spark_container_load_error_code", "container_load_error_code", MetricType.extra()),
    CONTAINER_LOAD_ERROR_MSG("spark_container_load_error_msg", "container_load_error_msg", MetricType.extra()),
    URL("spark_url", "url", MetricType.extra()),
    NATIVE_PAGE("spark_native_page", "native_page", MetricType.extra()),
    ENGINE_TYPE("spark_engine_type", "engine_type", MetricType.extra()),
    PAGE_VERSION("spark_page_version", "page_version", MetricType.extra()),
    TEMPLATE_STATE("spark_template_state", "template_state", MetricType.extra()),
    IS_REINSTALL("spark_is_reinstall", "is_reinstall", MetricType.extra()),
    APP_RUNTIME("spark_app_runtime", "app_runtime", MetricType.extra()),
    WEBVIEW_TYPE("spark_web_type", "webview_type", MetricType.extra()),
    /**
     * These have an empty slardarKey; their keys still pass the recordEntries filter, so their
     * values are cached.
     */
    PAGE_BID_FROM_APP("page_bid_from_app", "", MetricType.ungrouped()),
    PAGE_BID_FROM_URL("page_bid_from_url", "", MetricType.ungrouped()),
    PAGE_BID_FROM_NATIVE("page_bid_from_native", "", MetricType.ungrouped()),
    PAGE_PID_FROM_URL("page_pid_from_url", "", MetricType.ungrouped()),
    PAGE_PID_FROM_APP("page_pid_from_app", "", MetricType.ungrouped()),
    PAGE_URL("page_url", "", MetricType.ungrouped()),
    PAGE_OID("page_oid", "", MetricType.ungrouped()),
    PAGE_SESSION_ID("page_session_id", "", MetricType.ungrouped()),
    ;

    companion object {
        private const val capacity = 64
        /**
         * Access-ordered LinkedHashMap wrapped in a synchronized map: each get or put moves the id
         * to the tail, and removeEldestEntry drops the head once size exceeds 64, so adding a 65th
         * id evicts the least recently used one.
         */
        val cachedEntries: MutableMap<String, MutableMap<String, Any>> = Collections.synchronizedMap(
            object : LinkedHashMap<String, MutableMap<String, Any>>(capacity, 0.75f, true) {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MutableMap<String, Any>>?): Boolean {
                    return size > Companion.capacity
                }
            }
        )

        /**
         * Built once on first use from the key names, not the slardarKey names, and used to reject
         * unknown keys in recordEntries.
         */
        val keys: Set<String> by lazy { values().mapTo(HashSet()) { it.key } }

        /**
         * 将缓存的基础字段拼装为顶层字段和 context 中 hybrid spark 字段。
         */
        fun buildContainerInfo(id: String): ContextSnapshot {
            // With no cached entry for id the snapshot is empty and has no context field at all.
            val kv = HashMap<String, Any?>()
            cachedEntries[id]?.let { cachedRaw ->
                SparkKey.values().filter { it.type == MetricType.topLevel() }.forEach { key ->
                    cachedRaw[key.key]?.let { value ->
                        kv[key.slardarKey] = value
                    }
                }
                // Constants of the context group are nested in one JSONObject, e.g.
                // spark_context_app_runtime lands as app_runtime inside context; absent values are
                // skipped.
                val context = JSONObject()
                SparkKey.values().filter { it.type == MetricType.context() }.forEach { key ->
                    cachedRaw[key.key]?.let { value ->
                        context.putOpt(key.slardarKey, value)
                    }
                }
                kv["context"] = context
            }
            return ContextSnapshot(kv)
        }

        /**
         * 把容器维度的运行时快照写入本地缓存。
         */
        fun recordEntries(id: String, kvs: Map<String, Any>) {
            // Any exception during recording is swallowed by runCatching, leaving whatever was
            // stored before it.
            runCatching {
                // getOrPut on a synchronized map is a separate get and put, so the explicit lock
                // on the same map keeps two concurrent writers from creating two inner maps for
                // one id; the read also refreshes the id's place in the LRU order.
                val containerInfo = synchronized(cachedEntries) { cachedEntries.getOrPut(id) { ConcurrentHashMap() } }
                kvs.forEach { (k, v) ->
                    if (v !is Number && v !is String && v !is Boolean) {
                        return@forEach
                    }
                    if (!keys.contains(k)) {
                        return@forEach
                    }
                    if (v is String) {
                        // Strings are capped at 4096 characters: a 5000-character value keeps its
                        // first 4096, a 10-character value is stored whole.
                        val sub = v.substring(0, minOf(4 * 1024, v.length))
                        containerInfo[k] = sub
                    } else {
                        containerInfo[k] = v
                    }
                }
            }
        }
    }

}
