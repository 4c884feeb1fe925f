// Stand-in for the Lynx engine's template data: the values a page is rendered or updated with (kept here as a map, where the engine keeps them natively), tagged with the processor that prepares them.
package com.zenlafen.tasm

import org.json.JSONArray
import org.json.JSONObject

class TemplateData private constructor(values: Map<String, Any?>) {
    /** The data's values, by key. */
    val values: MutableMap<String, Any?> = LinkedHashMap(values)

    private var processorName: String? = null
    private var readOnly = false

    /** Puts each of [map]'s values over this data's. */
    fun D(map: Map<String, Any?>?) {
        map?.let { values.putAll(it) }
    }

    /** Puts each of [map]'s values over this data's (as the engine applies a diff). */
    fun E(map: Map<String, Any?>?) {
        D(map)
    }

    /** A copy whose values (maps and lists within too) can change without touching this data's. */
    fun deepClone(): TemplateData = TemplateData(deepCopy(values) as Map<String, Any?>).also { it.processorName = processorName }

    private fun deepCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associate { it.key to deepCopy(it.value) }
        is List<*> -> value.map { deepCopy(it) }
        else -> value
    }

    /** The name of the processor that prepares this data ("" for the default processor). */
    fun u(): String = processorName ?: ""

    /** The data's values as a map. */
    fun C(): Map<String, Any?> = values

    fun markState(processorName: String?) {
        this.processorName = processorName
    }

    /** Marks the data read-only, as it is when handed to the engine. */
    fun r() {
        readOnly = true
    }

    fun n(): Boolean = readOnly

    /** Releases the data's values (the engine frees its native copy). */
    fun y() {
        values.clear()
    }

    companion object {
        @JvmStatic
        fun empty(): TemplateData = TemplateData(emptyMap())

        @JvmStatic
        fun fromMap(map: Map<String, *>?): TemplateData = TemplateData(map ?: emptyMap<String, Any?>())

        /** The data a JSON object's text holds; empty for null or text that is no JSON object. */
        @JvmStatic
        fun j(json: String?): TemplateData {
            val obj = json?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return empty()
            return TemplateData(toMap(obj))
        }

        private fun toMap(obj: JSONObject): Map<String, Any?> =
            obj.keys().asSequence().associateWith { toValue(obj.opt(it)) }

        private fun toValue(value: Any?): Any? = when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> (0 until value.length()).map { toValue(value.opt(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
