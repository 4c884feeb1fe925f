/*
 * Declares the known monitoring properties, each with an internal key, an output key and a
 * category type, and keeps property values per id in a shared LRU cache. setPropertyWithId creates
 * an id's map on first write and stores only registered keys whose values are numbers, strings or
 * booleans. getBase reads that map back and emits base-type properties under their output keys,
 * plus a nested JSON object of the context-type ones. Past 64 ids, the least recently read or
 * written id is evicted, so any getBase or setPropertyWithId call on an id keeps it alive.
 */
package com.bytedance.android.monitorV2.standard

import basedata.BaseData
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import propertytype.PropertyTypes

/**
 * Entries that omit the type get getDefaultType(); getBase includes such a property only if that
 * type equals the base or context type.
 */
enum class PropertyRegistry(
    val key: String,
    val slardarKey: String = "",
    val type: Int = PropertyTypes.getDefaultType(),
) {
    CONTAINER_NAME("spark_container_name", "container_name", PropertyTypes.getBaseType()),
    CONTAINER_VERSION("spark_container_version", "container_version", PropertyTypes.getBaseType()),
    SCHEMA("spark_schema", "schema", PropertyTypes.getBaseType()),
    TEMPLATE_RES_TYPE("spark_template_res_type", "template_res_type", PropertyTypes.getBaseType()),
    /**
     * Its output key names the nested JSON object that getBase builds from the context-type
     * properties.
     */
    CONTEXT("spark_context", "context"),
    CONTEXT_APP_RUNTIME("spark_context_app_runtime", "app_runtime", PropertyTypes.getContextType()),
    CONTEXT_IS_REINSTALL("spark_context_is_reinstall", "is_reinstall", PropertyTypes.getContextType()),
    CONTEXT_PAGE_KEY("spark_page_identifier", "_page_key", PropertyTypes.getContextType()),
    CONTAINER_ID("spark_container_id", "container_id", PropertyTypes.getBaseType()),
    CONTAINER_TYPE("spark_container_type", "container_type", PropertyTypes.getBaseType()),
    CONTAINER_TRACE_ID("spark_container_trace_id", "container_trace_id"),
    CONTAINER_IDS("spark_container_ids", "container_ids"),
    OPEN_TIME("spark_open_time", "open_time", PropertyTypes.getExtraType()),
    CONTAINER_INIT_END("spark_container_init_end", "container_init_end", PropertyTypes.getExtraType()),
    CONTAINER_INIT_START("spark_container_init_start", "container_init_start", PropertyTypes.getExtraType()),
    PREPARE_COMPONENT_END("spark_prepare_component_end", "prepare_component_end", PropertyTypes.getExtraType()),
    PREPARE_COMPONENT_START("spark_prepare_component_start", "prepare_component_start", PropertyTypes.getExtraType()),
    PREPARE_ENGINE_LOAD_END("spark_prepare_engine_load_end", "prepare_engine_load_end", PropertyTypes.getExtraType()),
    PREPARE_ENGINE_LOAD_START("spark_prepare_engine_load_start", "prepare_engine_load_start", PropertyTypes.getExtraType()),
    PREPARE_GLOBALPROPS_END("spark_prepare_globalprops_end", "prepare_globalprops_end", PropertyTypes.getExtraType()),
    PREPARE_GLOBALPROPS_START("spark_prepare_globalprops_start", "prepare_globalprops_start", PropertyTypes.getExtraType()),
    PREPARE_INIT_DATA_END("spark_prepare_init_data_end", "prepare_init_data_end", PropertyTypes.getExtraType()),
    PREPARE_INIT_DATA_START("spark_prepare_init_data_start", "prepare_init_data_start", PropertyTypes.getExtraType()),
    PREPARE_JSB_END("spark_prepare_jsb_end", "prepare_jsb_end", PropertyTypes.getExtraType()),
    PREPARE_JSB_START("spark_prepare_jsb_start", "prepare_jsb_start", PropertyTypes.getExtraType()),
    /**
     * Has the same internal and output keys as PREPARE_SPARK_PLUGIN_START, so both names read and
     * write a single stored value.
     */
    PREPARE_PREPARE_SPARK_PLUGIN_START(
        "spark_prepare_spark_plugin_start",
        "prepare_spark_plugin_start",
        PropertyTypes.getExtraType()
    ),
    PREPARE_PREPARE_SPARK_PLUGIN_END(
        "spark_prepare_spark_plugin_end",
        "prepare_spark_plugin_end",
        PropertyTypes.getExtraType()
    ),
    PREPARE_OUTSIDE_CONTAINER_END(
        "spark_prepare_outside_container_end",
        "prepare_outside_container_end",
        PropertyTypes.getExtraType()
    ),
    PREPARE_OUTSIDE_CONTAINER_START(
        "spark_prepare_outside_container_start",
        "prepare_outside_container_start",
        PropertyTypes.getExtraType()
    ),
    PREPARE_SPARK_PLUGIN_END(
        "spark_prepare_spark_plugin_end",
        "prepare_spark_plugin_end",
        PropertyTypes.getExtraType()
    ),
    PREPARE_SPARK_PLUGIN_START(
        "spark_prepare_spark_plugin_start",
        "prepare_spark_plugin_start",
        PropertyTypes.getExtraType()
    ),
    PREPARE_TEMPLATE_END("spark_prepare_template_end", "prepare_template_end", PropertyTypes.getExtraType()),
    PREPARE_TEMPLATE_START("spark_prepare_template_start", "prepare_template_start", PropertyTypes.getExtraType()),
    SCENE("spark_scene", "scene", PropertyTypes.getExtraType()),
    IS_FALLBACK("spark_is_fallback", "is_fallback", PropertyTypes.getExtraType()),
    INVOKE_FALLBACK("spark_invoke_fallback", "invoke_fallback", PropertyTypes.getExtraType()),
    FALLBACK_URL("spark_fallback_url", "fallback_url", PropertyTypes.getExtraType()),
    FALLBACK_ERROR_CODE("spark_fallback_error_code", "fallback_error_code", PropertyTypes.getExtraType()),
    FALLBACK_ERROR_MSG("spark_fallback_error_msg", "fallback_error_msg", PropertyTypes.getExtraType()),
    CONTAINER_LOAD_ERROR_CODE(
        "spark_container_load_error_code",
        "container_load_error_code",
        PropertyTypes.getExtraType()
    ),
    CONTAINER_LOAD_ERROR_MSG(
        "spark_container_load_error_msg",
        "container_load_error_msg",
        PropertyTypes.getExtraType()
    ),
    URL("spark_url", "url", PropertyTypes.getExtraType()),
    NATIVE_PAGE("spark_native_page", "native_page", PropertyTypes.getExtraType()),
    ENGINE_TYPE("spark_engine_type", "engine_type", PropertyTypes.getExtraType()),
    PAGE_VERSION("spark_page_version", "page_version", PropertyTypes.getExtraType()),
    TEMPLATE_STATE("spark_template_state", "template_state", PropertyTypes.getExtraType()),
    IS_REINSTALL("spark_is_reinstall", "is_reinstall", PropertyTypes.getExtraType()),
    APP_RUNTIME("spark_app_runtime", "app_runtime", PropertyTypes.getExtraType()),
    WEBVIEW_TYPE("spark_web_type", "webview_type", PropertyTypes.getExtraType()),
    /**
     * These page entries take the default output key and type; setPropertyWithId still accepts
     * their internal keys.
     */
    PAGE_BID_FROM_APP("page_bid_from_app"),
    PAGE_BID_FROM_URL("page_bid_from_url"),
    PAGE_BID_FROM_NATIVE("page_bid_from_native"),
    PAGE_PID_FROM_URL("page_pid_from_url"),
    PAGE_PID_FROM_APP("page_pid_from_app"),
    PAGE_URL("page_url"),
    PAGE_OID("page_oid"),
    PAGE_SESSION_ID("page_session_id");

    companion object {
        /**
         * Built on first use from every entry's internal key; entries that share a key collapse to
         * one member.
         */
        val keys: Set<String> by lazy {
            values().mapTo(HashSet()) { it.key }
        }

        // Access-ordered LRU cache, the eldest entry is dropped beyond capacity.
        val cachedEntries: MutableMap<String, MutableMap<String, Any>> =
            Collections.synchronizedMap(object :
                LinkedHashMap<String, MutableMap<String, Any>>(64, 0.75f, true) {
                // Runs after each insertion; because access order is on, the eldest entry is the
                // id touched longest ago, so adding a 65th id drops that one.
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MutableMap<String, Any>>?): Boolean {
                    return size > capacity
                }
            })
        /**
         * A const val is inlined at compile time, so removeEldestEntry sees 64 even though this
         * line comes after the map's initializer.
         */
        private const val capacity: Int = 64;

        /**
         * An unknown id yields BaseData over an empty map; a known id always gets a context entry,
         * even when that JSON object is empty.
         */
        fun getBase(id: String): BaseData {
            val map = HashMap<String, Any>()
            // This get goes through the synchronized wrapper and moves the id to most recently
            // used; the inner map is then read without the outer lock.
            cachedEntries[id]?.let { thisMap ->
                values()
                    .filter { item -> item.type == PropertyTypes.getBaseType() }
                    .forEach { item ->
                        thisMap[item.key]?.let { v ->
                            map[item.slardarKey] = v
                        }
                    }

                JSONObject().let { ctx ->
                    values()
                        .filter { item -> item.type == PropertyTypes.getContextType() }
                        .forEach { item ->
                            thisMap[item.key]?.let { v ->
                                ctx.putOpt(item.slardarKey, v)
                            }
                        }
                    // Put after the base loop, so it replaces any base value stored under the same
                    // output key.
                    map[CONTEXT.slardarKey] = ctx
                }
            }

            return BaseData(map)
        }

        fun setPropertyWithId(id: String, kvs: Map<String, Any>) {
            // Any exception is swallowed and the call simply returns, so a failed write gives the
            // caller no error.
            runCatching {
                var thisMap: MutableMap<String, Any>? = null
                // Check and insert run together under the map's lock, so threads creating the
                // same id at once share one map.
                synchronized(cachedEntries) {
                    thisMap = cachedEntries[id]
                    if (thisMap == null) {
                        ConcurrentHashMap<String, Any>().let {
                            thisMap = it
                            cachedEntries[id] = it
                        }
                    }
                }
                // thisMap is a var captured by the lock block, so it cannot be smart-cast and is
                // unwrapped with let.
                thisMap?.let {
                    kvs.entries.forEach { entry ->
                        val k = entry.key
                        val v = entry.value
                        // Any other value type is skipped, even for a registered key; values go
                        // into a ConcurrentHashMap outside the outer lock, and for concurrent
                        // writes to one key the last write wins.
                        if (v is Number || v is String || v is Boolean) {
                            if (keys.contains(k)) {
                                if (v is String) {
                                    // Strings are cut to at most 4096 characters: a 5000-character
                                    // value keeps indices 0 to 4095, and a 10-character one is
                                    // stored whole.
                                    it[k] = v.substring(0, Math.min(4096, v.length))
                                } else {
                                    it[k] = v
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
