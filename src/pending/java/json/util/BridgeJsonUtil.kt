/*
 * Converts bridge parameter maps and arrays into org.json objects, and converts org.json objects,
 * arrays and Gson-serialized Parcelables into plain Kotlin maps and lists. The converters in each
 * direction call each other to handle nested values. Most of them drop failing entries or return
 * an empty result instead of throwing.
 */
package json.util

import android.os.Parcelable
import json.GsonProvider
import gsonutil.toJsonOrNull
import org.json.JSONArray
import org.json.JSONObject
import dalnelio.IxdeNex
import params.ReadableArray2
import params.ReadableType2

fun isValidUrl(url: String): Boolean {
    val urlRegex = "^(https?:\\/\\/)([a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+)(:[0-9]{1,5})?(\\/.*)?$".toRegex()
    return urlRegex.matches(url)
}

fun IxdeNex.toJsonObject(): JSONObject {
    // Any exception, including one from a nested toJsonArray, yields an empty JSONObject instead
    // of a partial one.
    return runCatching {
        val jsonObject = JSONObject()
        val iterator = this.keyIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (getType(key)) {
                ReadableType2.String -> jsonObject.put(key, getString(key))
                ReadableType2.Number -> jsonObject.put(key, getDouble(key))
                ReadableType2.Boolean -> jsonObject.put(key, getBoolean(key))
                ReadableType2.Int -> jsonObject.put(key, getInt(key))
                // A null nested map or array leaves its key out, and values whose type matches no
                // branch are dropped as well.
                ReadableType2.Map -> getMap(key)?.let {
                    jsonObject.put(key, it.toJsonObject())
                }
                ReadableType2.Array -> getArray(key)?.let {
                    jsonObject.put(key, it.toJsonArray())
                }
                else -> {

                }

            }
        }
        jsonObject
    }.getOrNull() ?: JSONObject()
}

fun ReadableArray2.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()
    // Nothing here is wrapped in runCatching, so exceptions reach the caller; for a nested array,
    // that caller is toJsonObject's runCatching.
    for (i in 0 until size()) {
        when (getType(i)) {
            ReadableType2.String -> jsonArray.put(getString(i))
            ReadableType2.Number -> jsonArray.put(getDouble(i))
            ReadableType2.Boolean -> jsonArray.put(getBoolean(i))
            ReadableType2.Int -> jsonArray.put(getInt(i))
            ReadableType2.Map -> getMap(i)?.let {
                jsonArray.put(it.toJsonObject())
            }
            ReadableType2.Array -> getArray(i)?.let {
                jsonArray.put(it.toJsonArray())
            }
            else -> { }
        }
    }
    return jsonArray
}

fun JSONArray.toList(): List<Any?> {
    val list: MutableList<Any?> = ArrayList()
    for (i in 0 until this.length()) {
        try {
            // An element that throws is skipped, so the list can come out shorter than the array.
            var value = this[i]
            if (value is JSONArray) {
                value = value.toList()
            } else if (value is JSONObject) {
                value = value.jsonObjectToMap()
            }
            list.add(value)
        } catch (e: Exception) {
        }
    }
    return list
}

fun Parcelable.parcelableToMap(): Map<String, Any?> {
    // If Gson cannot serialize this object, the {} fallback produces an empty map.
    val json = GsonProvider.getDefaultGson().toJsonOrNull(this) ?: "{}"
    return JSONObject(json).jsonObjectToMap()
}

fun JSONObject.jsonObjectToMap(): Map<String, Any> {
    // This is a HashMap, so the source key order is not kept.
    val openWith: MutableMap<String, Any> = HashMap()
    for (key in this.keys()) {
        try {
            var value = this[key]
            if (value is JSONArray) {
                value = value.toList()
            } else if (value is JSONObject) {
                value = value.jsonObjectToMap()
            }
            openWith[key] = value
        } catch (e: Exception) {
        }
    }
    return openWith
}
