/*
 * Action carries a name, an id and two JSON strings, computeResult and configFixedParam. Its
 * parameters are built lazily by merging both strings into one map.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep
import org.json.JSONObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Action(
    @Expose(deserialize = true, serialize = false)
    var computeResult: String? = null,
    @Expose(deserialize = true, serialize = false)
    var configFixedParam: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("id") var actionId: String? = null
) {
    @Expose(deserialize = true, serialize = false)
    private var _params: Map<String, Any>? = null

    /**
     * The merged map is computed on first call and cached. Later changes to the two strings are
     * not reflected. An empty result is still non-null, so it is cached too.
     */
    fun getParams(): Map<String, Any>? {
        if (_params == null) {
            _params = mergeJsonStringsToMap(computeResult, configFixedParam)
        }
        return _params
    }

    /**
     * Keys from jsonStr2 overwrite keys from jsonStr1. For example, {"a":1,"b":2} merged with
     * {"b":3} gives {a=1, b=3}.
     */
    private fun mergeJsonStringsToMap(jsonStr1: String?, jsonStr2: String?): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        runCatching {
            val json1 = jsonStr1?.let { JSONObject(it) }
            json1?.keys()?.forEach { key ->
                map[key] = json1.opt(key)
            }
        }
        // Each string is parsed under its own runCatching. If one string is null or malformed, it
        // adds nothing, and the other's keys are still kept.
        runCatching {
            val json2 = jsonStr2?.let { JSONObject(it) }
            json2?.keys()?.forEach { key ->
                map[key] = json2.opt(key)
            }
        }

        return map
    }
}
