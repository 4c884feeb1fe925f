/*
 * Holds tracking parameters in two string-keyed maps: a top-level params map and a logPb map that
 * is nested under "log_pb" when converted to JSON. Writes go through internalPut, which stores
 * strings, numbers, booleans and null as they are and stores anything else as text. The merge
 * methods only fill keys whose current value is absent or null, so values already present always
 * win. When a JSON source is merged, its log_pb key is routed into logPb. Typed opt readers hand
 * conversion to TrackValueConverter, and every mutator returns this so calls can be chained.
 */
package com.alvabex.lib.track

import a21.TrackParamsSource

import androidx.annotation.Keep

import tracking.TrackDebugPrinter
import tracking.TrackValueConverter

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
class TrackParams : Serializable {
    /**
     * Top-level entries. They are written through internalPut or through the key-mapped merge, and
     * each one becomes a top-level member of the JSON output.
     */
    val params: HashMap<String, Any?>
    /**
     * Nested entries, serialized as one object under KEY_LOG_PB and only when this map is
     * non-empty. If params also holds a key named log_pb, that JSON member is then overwritten by
     * the nested object.
     */
    val logPb: HashMap<String, Any?> = HashMap()

    /**
     * Returns fallback when the key is absent or maps to null. The cast to T is unchecked because
     * of erasure, so a wrong T fails where the caller uses the value, not here.
     */
    @JvmOverloads
    operator fun <T> get(key: String, fallback: T? = null): T? {
        return params[key] as? T ?: fallback
    }

    @JvmOverloads
    fun <T> getFromPb(key: String, fallback: T? = null): T? {
        return logPb[key] as? T ?: fallback
    }

    /**
     * Copies params first and then nests logPb. For example, params {a=1} and logPb {b=x} yield
     * {"a":1,"log_pb":{"b":"x"}}. A JSONException stops the copy, and the partly filled object is
     * returned.
     */
    fun makeJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        try {
            if (!params.isEmpty()) {
                for ((key, value) in params) {
                    jsonObject.put(key, value)
                }
            }
            if (!logPb.isEmpty()) {
                jsonObject.put(KEY_LOG_PB, makePbJSONObject())
            }
        } catch (e: JSONException) {
        }
        return jsonObject
    }

    fun makePbJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        try {
            if (!logPb.isEmpty()) {
                for ((key, value) in logPb) {
                    jsonObject.put(key, value)
                }
            }
        } catch (e: JSONException) {
        }
        return jsonObject
    }

    /**
     * Fills only keys whose current value is absent or null. With params {a=1}, merge(a to 2, b to
     * 3) leaves {a=1, b=3}.
     */
    fun merge(vararg pairs: Pair<String, Any?>): TrackParams {
        for (entry in pairs) {
            putIfNull(entry.first, entry.second)
        }
        return this
    }

    fun merge(params: Map<String, Any?>): TrackParams {
        for ((key, value) in params) {
            putIfNull(key, value)
        }
        return this
    }

    /**
     * Merges the other instance's params into params and its logPb into logPb, keeping existing
     * non-null values in both. A null argument is a no-op.
     */
    fun merge(trackParams: TrackParams?): TrackParams {
        if (trackParams != null) {
            merge(trackParams.params)
            mergePb(trackParams.logPb)
        }
        return this
    }

    /**
     * The log_pb key is routed into logPb through optJSONObject, so a log_pb value that is not a
     * JSON object is dropped. Every other key goes through putIfNull, where nested JSON values are
     * stored as text. A JSONException ends the loop but keeps the keys merged so far.
     */
    fun merge(trackParamsJSON: JSONObject?): TrackParams {
        try {
            if (trackParamsJSON != null && trackParamsJSON.length() > 0) {
                val iterator = trackParamsJSON.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (KEY_LOG_PB == key) {
                        mergePb(trackParamsJSON.optJSONObject(KEY_LOG_PB))
                    } else {
                        putIfNull(key, trackParamsJSON[key])
                    }
                }
            }
        } catch (e: JSONException) {
        }
        return this
    }

    /**
     * Parse failures of any kind are swallowed, so malformed text leaves the instance unchanged.
     */
    fun merge(trackParamsStr: String?): TrackParams {
        if (trackParamsStr != null && trackParamsStr.isNotEmpty()) {
            try {
                merge(JSONObject(trackParamsStr))
            } catch (e: Exception) {
            }
        }
        return this
    }

    /**
     * keyMapping maps a source key to a destination key. A value is copied when the source has the
     * key, even with a null value, and the destination's value for the mapped key is null. For
     * example, mapping {from to to} with source {from=5} and an empty destination gives {to=5}.
     * Values are copied as they are, without internalPut's conversion.
     */
    private fun internalMergeWithKeyMap(
        desParamsMap: MutableMap<String, Any?>,
        sourceParamsMap: Map<String, Any?>,
        keyMapping: Map<String, String>
    ) {
        if (keyMapping.isEmpty() || sourceParamsMap.isEmpty()) {
            return
        }
        for ((key, value) in keyMapping) {
            if (sourceParamsMap.containsKey(key) && desParamsMap[value] == null) {
                desParamsMap.put(value, sourceParamsMap.get(key))
            }
        }
    }

    /**
     * Applies the same key map to params and to logPb separately, never across the two maps.
     */
    fun mergeWithKeyMap(trackParams: TrackParams?, keyMap: Map<String, String>): TrackParams {
        if (trackParams == null) return this
        internalMergeWithKeyMap(params, trackParams.params, keyMap)
        internalMergeWithKeyMap(logPb, trackParams.logPb, keyMap)
        return this
    }

    fun put(vararg pairs: Pair<String, Any?>): TrackParams {
        for (entry in pairs) {
            put(entry.first, entry.second)
        }
        return this
    }

    /**
     * Null, strings, numbers and booleans are stored as they are, while JSONObject and JSONArray
     * are stored as their JSON text. Any other type throws when TrackDebugPrinter.isDebugEnabled
     * is set and is otherwise stored via toString. A null value keeps the key present, but the
     * IfNull methods treat that key as empty.
     */
    private fun internalPut(paramsMap: MutableMap<String, Any?>, key: String, value: Any?) {
        if (value == null || value is String || value is Number || value is Boolean) {
            paramsMap.put(key, value)
        } else if (value is JSONObject) {
            val json = value.toString()
            paramsMap.put(key, json)
        } else if (value is JSONArray) {
            val json = value.toString()
            paramsMap.put(key, json)
        } else {
            if (TrackDebugPrinter.isDebugEnabled) {
                throw RuntimeException("TrackParams only support JSONObject, JSONArray, String, Boolean and Numbers")
            } else {
                val json = value.toString()
                paramsMap.put(key, json)
            }
        }
    }

    /**
     * Lets callers write params[key] = value, with the same storage rules as put.
     */
    operator fun set(key: String, value: Any?) {
        put(key, value)
    }

    fun put(key: String, value: Any?): TrackParams {
        internalPut(params, key, value)
        return this
    }

    fun putIfNull(key: String, value: Any?): TrackParams {
        if (params[key] == null) {
            put(key, value)
        }
        return this
    }

    fun putPbIfNull(key: String, value: Any?): TrackParams {
        if (logPb[key] == null) {
            internalPut(logPb, key, value)
        }
        return this
    }

    fun update(model: TrackParamsSource): TrackParams {
        model.fillTrackParams(this)
        return this
    }

    fun mergePb(pbMap: Map<String, Any?>): TrackParams {
        for ((key, value) in pbMap) {
            putPbIfNull(key, value)
        }
        return this
    }

    /**
     * Follows the same first-wins rule as merge, except that every key lands in logPb, including
     * one named log_pb. A JSONException stops the loop.
     */
    fun mergePb(sourcePb: JSONObject?): TrackParams {
        try {
            if (sourcePb != null && sourcePb.length() > 0) {
                val sourcePbKeys = sourcePb.keys()
                while (sourcePbKeys.hasNext()) {
                    val key = sourcePbKeys.next()
                    putPbIfNull(key, sourcePb[key])
                }
            }
        } catch (e: JSONException) {
        }
        return this
    }

    fun mergePb(sourcePbJson: String?): TrackParams {
        if (sourcePbJson != null && sourcePbJson.isNotEmpty()) {
            try {
                mergePb(JSONObject(sourcePbJson))
            } catch (e: Exception) {
            }
        }
        return this
    }

    /**
     * Conversion is left to TrackValueConverter, and fallback is returned whenever it yields null.
     * The FromPb variants below read logPb in the same way.
     */
    @JvmOverloads
    fun optBoolean(key: String, fallback: Boolean = false): Boolean {
        val value = TrackValueConverter.asBoolean(params[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optBooleanFromPb(key: String, fallback: Boolean = false): Boolean {
        val value = TrackValueConverter.asBoolean(logPb[key])
        return value ?: fallback
    }

    /**
     * The default fallback is NaN, so test the result with isNaN, because NaN is never equal to
     * itself.
     */
    @JvmOverloads
    fun optDouble(key: String, fallback: Double = Double.NaN): Double {
        val value = TrackValueConverter.asDouble(params[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optDoubleFromPb(key: String, fallback: Double = Double.NaN): Double {
        val value = TrackValueConverter.asDouble(logPb[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optInt(key: String, fallback: Int = 0): Int {
        val value = TrackValueConverter.asInt(params[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optIntFromPb(key: String, fallback: Int = 0): Int {
        val value = TrackValueConverter.asInt(logPb[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optLong(key: String, fallback: Long = 0L): Long {
        val value = TrackValueConverter.asLong(params[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optLongFromPb(key: String, fallback: Long = 0L): Long {
        val value = TrackValueConverter.asLong(logPb[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optString(key: String, fallback: String? = null): String? {
        val value = TrackValueConverter.asString(params[key])
        return value ?: fallback
    }

    @JvmOverloads
    fun optStringFromPb(key: String, fallback: String? = null): String? {
        val value = TrackValueConverter.asString(logPb[key])
        return value ?: fallback
    }

    /**
     * Uses the maps' own toString, so the output is not valid JSON; toJSON produces JSON.
     */
    override fun toString(): String {
        return "{params=$params, log_pb=$logPb}"
    }

    fun toJSON(): String {
        return makeJSONObject().toString()
    }

    init {
        params = HashMap()
    }

    companion object {
        /**
         * Reserved key: logPb is nested under it in JSON output, and it is recognized when merging
         * JSON.
         */
        const val KEY_LOG_PB = "log_pb"
    }
}
