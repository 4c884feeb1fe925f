/*
 * Holds a string-keyed bag of tracking values that can be built from JSON text, a JSONObject, a
 * map or pairs, and read back through typed getters or as JSON. Every bulk path ends in put(key,
 * Any?), which drops nulls, turns strings, numbers and booleans into strings and keeps JSON
 * objects and arrays as they are. The typed put overloads store numbers unchanged. The merge
 * methods add to the current contents and catch errors, so a failure stops a merge but keeps the
 * keys already added.
 */
package com.bytedance.android.bcm.api.model

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tracking.TrackValueConverter as ValueCasts
import jsonutil.JsonConverter
import java.io.Serializable

@Keep
class BcmParams : Serializable {
    companion object {
        @JvmStatic
        fun fromJSON(json: String?): BcmParams {
            return fromJSONString(json)
        }

        fun fromJSONString(jsonString: String?): BcmParams {
            // A null, empty or unparsable string yields an empty instance, because merge(String)
            // ignores all three.
            return BcmParams().merge(jsonString)
        }

        @JvmStatic
        fun fromJSON(json: JSONObject?): BcmParams {
            return fromJSONObject(json)
        }

        fun fromJSONObject(json: JSONObject?): BcmParams {
            return BcmParams().merge(json)
        }

        @JvmStatic
        fun fromMap(map: Map<String, Any?>?): BcmParams {
            return fromMap2(map)
        }

        fun fromMap2(params: Map<String, Any?>?): BcmParams {
            return BcmParams().merge(params)
        }
    }

    /**
     * Values are never null, since every put skips null, so map[key] == null means the key is
     * absent.
     */
    private val map: MutableMap<String, Any> = mutableMapOf()

    /**
     * Shallow copy: nested JSONObject or JSONArray values are shared with the source.
     */
    fun copy(): BcmParams {
        val other = BcmParams()
        other.map.putAll(map)
        return other
    }

    fun merge(vararg pairs: Pair<String, Any?>): BcmParams {
        try {
            // Each pair goes through put(key, Any?), so merge("n" to 5) stores the string "5"; an
            // exception ends the loop but keeps earlier keys.
            for ((key, value) in pairs) {
                put(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun opt(key: String): Any? {
        return map[key]
    }

    @JvmOverloads
    fun optBoolean(key: String, fallback: Boolean = false): Boolean {
        // The fallback is returned whenever the ValueCasts conversion yields null.
        return ValueCasts.asBoolean(map[key]) ?: fallback
    }

    @JvmOverloads
    fun optDouble(key: String, fallback: Double = Double.NaN): Double {
        return ValueCasts.asDouble(map[key]) ?: fallback
    }

    @JvmOverloads
    fun optInt(key: String, fallback: Int = 0): Int {
        return ValueCasts.asInt(map[key]) ?: fallback
    }

    @JvmOverloads
    fun optLong(key: String, fallback: Long = 0L): Long {
        return ValueCasts.asLong(map[key]) ?: fallback
    }

    @JvmOverloads
    fun optString(key: String, fallback: String? = null): String? {
        return ValueCasts.asString(map[key]) ?: fallback
    }

    /*
       一些快速使用
     */

    fun put(key: String, value: Int): BcmParams {
        // The typed number overloads keep the value as a number, unlike put(key, Any?), so
        // put("n", 5) stores Int 5; Kotlin picks the overload from the argument's static type.
        map[key] = value
        return this
    }
    fun put(key: String, value: Long): BcmParams {
        map[key] = value
        return this
    }
    fun put(key: String, value: Float): BcmParams {
        map[key] = value
        return this
    }

    fun put(key: String, value: Double): BcmParams {
        map[key] = value
        return this
    }



    fun put(key: String, value: String?): BcmParams {
        // A null string is ignored and leaves any old value in place; putOrRemove is the way to
        // clear a key.
        if (value != null) {
            map[key] = value
        }
        return this
    }


    // 基础类型存为字符串，JSON 对象原样保存，其他对象包装为 JSON 值
    fun put(key: String, value: Any?): BcmParams {
        if (value != null) {
            if (value is String || value is Number || value is Boolean) {
                map[key] = value.toString()
            } else if (value is JSONObject) {
                map[key] = value
            } else if (value is JSONArray) {
                map[key] = value
            } else {
                // Other objects go through JSONObject.wrap; when it returns null, the key is left
                // untouched.
                val wrapped = JSONObject.wrap(value)
                if (wrapped != null) {
                    map[key] = wrapped
                }
            }
        }
        return this
    }

    fun put(vararg pairs: Pair<String, Any?>): BcmParams {
        for ((key, value) in pairs) {
            put(key, value)
        }
        return this
    }

    fun putIfNull(key: String, value: Any?): BcmParams {
        // Because stored values are never null, this is true only for an absent key; a null value
        // still adds nothing.
        if (map[key] == null) {
            put(key, value)
        }
        return this
    }

    fun putOrRemove(key: String, value: Any?): BcmParams {
        if (value == null) {
            remove(key)
        } else {
            put(key, value)
        }
        return this
    }

    fun remove(key: String): BcmParams {
        map.remove(key)
        return this
    }

    fun reset(bcmParams: BcmParams? = null): BcmParams {
        map.clear()
        bcmParams?.let { map.putAll(bcmParams.toMap()) }
        return this
    }

    fun toJSON(): String {
        return toJSONObject().toString()
    }

    fun toJSONObject(): JSONObject {
        return JsonConverter.mapToJSONObject(map)
    }

    fun toMap(): Map<String, Any> {
        // Returns the backing map itself, not a copy, so later puts on this object show through
        // it.
        return map
    }

    override fun toString(): String {
        return toJSON()
    }
    fun merge(bcmParams: BcmParams?): BcmParams {
        // Goes through merge(Map) and so through put(key, Any?): an Int 5 stored by a typed put in
        // the source arrives here as "5".
        bcmParams?.let { merge(it.map) }
        return this
    }

    fun merge(params: Map<String, Any?>?): BcmParams {
        if (params == null) {
            return this
        }
        try {
            for (entry in params) {
                put(entry.key, entry.value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }
    fun merge(trackParamsJSON: JSONObject?): BcmParams {
        // Only JSONException is caught here; merge(String) wraps this call in a catch-all.
        try {
            if (trackParamsJSON != null && trackParamsJSON.length() > 0) {
                val keys: Iterator<String> = trackParamsJSON.keys()
                while (keys.hasNext()) {
                    // 键值对
                    val key: String = keys.next()
                    put(key, trackParamsJSON[key])
                }
            }
        } catch (e: JSONException) {
        }
        return this
    }

    fun merge(trackParamsStr: String?): BcmParams {
        // Malformed JSON is caught and leaves the params unchanged.
        if (trackParamsStr != null && trackParamsStr.isNotEmpty()) {
            try {
                merge(JSONObject(trackParamsStr))
            } catch (e: Exception) {

            }
        }
        return this
    }
}
