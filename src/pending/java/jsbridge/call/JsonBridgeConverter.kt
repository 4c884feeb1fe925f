/*
 * Converts values in both directions between org.json trees and the vmsdk bridge's Readable and
 * Writable arrays and maps, recursing through nested objects and arrays. Plain Kotlin lists and
 * maps are wrapped element by element: wrapValue routes nested maps, lists and org.json values to
 * the matching converter and leaves other values unchanged. Going from JSON to Writable, each
 * value's runtime class picks the push or put, and longs are narrowed to ints only when they fit.
 * Any type that is not handled makes the conversion throw IllegalStateException.
 */
package jsbridge.call

import com.bytedance.vmsdk.jsbridge.utils.JavaOnlyArray
import com.bytedance.vmsdk.jsbridge.utils.JavaOnlyMap
import com.bytedance.vmsdk.jsbridge.utils.ReadableArray
import com.bytedance.vmsdk.jsbridge.utils.ReadableMap
import com.bytedance.vmsdk.jsbridge.utils.ReadableType
import com.bytedance.vmsdk.jsbridge.utils.WritableArray
import com.bytedance.vmsdk.jsbridge.utils.WritableMap
import org.json.JSONArray
import org.json.JSONObject

fun <T> List<T>.toJavaOnlyArray(): JavaOnlyArray {
    // A receiver that is already a JavaOnlyArray is returned as is, not copied, so later changes
    // to it show through.
    if (this is JavaOnlyArray) return this
    return JavaOnlyArray().also {
        for (item in this) it.add(item.wrapValue())
    }
}

fun <V> Map<String, V>.toJavaOnlyMap(): JavaOnlyMap {
    if (this is JavaOnlyMap) return this
    return JavaOnlyMap().also {
        for ((key, value) in this) it.put(key, value.wrapValue())
    }
}

fun ReadableArray.toJsonArray(): JSONArray {
    val result = JSONArray()
    for (i in 0 until size()) {
        when (val type = getType(i)) {
            ReadableType.Boolean -> result.put(getBoolean(i))
            // Long and Number are handled apart, so integer values stay longs in the JSON while
            // Number values become doubles.
            ReadableType.Long -> result.put(getLong(i))
            ReadableType.Number -> result.put(getDouble(i))
            ReadableType.String -> result.put(getString(i))
            ReadableType.Map -> result.put(getMap(i).toJsonObject())
            ReadableType.Array -> result.put(getArray(i).toJsonArray())
            // Null entries become JSONObject.NULL, the org.json marker for a JSON null.
            ReadableType.Null -> result.put(JSONObject.NULL)
            else -> error("Failed to convert type in ReadableMap: $type")
        }
    }
    return result
}

fun ReadableMap.toJsonObject(): JSONObject {
    val result = JSONObject()
    val it = keySetIterator()
    while (it.hasNextKey()) {
        val name = it.nextKey()
        when (val type = getType(name)) {
            ReadableType.Boolean -> result.put(name, getBoolean(name))
            ReadableType.Long -> result.put(name, getLong(name))
            ReadableType.Number -> result.put(name, getDouble(name))
            ReadableType.String -> result.put(name, getString(name))
            ReadableType.Map -> result.put(name, getMap(name).toJsonObject())
            ReadableType.Array -> result.put(name, getArray(name).toJsonArray())
            ReadableType.Null -> result.put(name, JSONObject.NULL)
            else -> error("Failed to convert type in ReadableMap: $type")
        }
    }
    return result
}

private fun Any?.wrapValue(): Any? {
    return when (this) {
        is Map<*, *> -> {
            // Map keys are taken as String without a check, to match the Map<String, V> receiver
            // of toJavaOnlyMap.
            @Suppress("UNCHECKED_CAST")
            (this as Map<String, *>).toJavaOnlyMap()
        }
        is List<*> -> toJavaOnlyArray()
        is JSONObject -> toWritableMap()
        is JSONArray -> toWritableArray()
        else -> this
    }
}

fun JSONArray.toWritableArray(): WritableArray {
    val result = JavaOnlyArray()
    for (i in 0 until length()) {
        val value = opt(i)
        // Float and Double must be tested before Number, because both are Numbers and would
        // otherwise be sent as truncated ints.
        when (value) {
            is Float, is Double -> result.pushDouble(getDouble(i))
            is Long -> {
                val l = getLong(i)
                // Example: 3000000000 exceeds Int.MAX_VALUE (2147483647), so it is pushed as the
                // string "3000000000", while 42L is pushed as the int 42.
                if (l > Int.MAX_VALUE || l < Int.MIN_VALUE) {
                    result.pushString(l.toString())
                } else {
                    result.pushInt(l.toInt())
                }
            }
            is Number -> result.pushInt(getInt(i))
            is String -> result.pushString(getString(i))
            is Boolean -> result.pushBoolean(getBoolean(i))
            is JSONObject -> result.pushMap(getJSONObject(i).toWritableMap())
            is JSONArray -> result.pushArray(getJSONArray(i).toWritableArray())
            // JSONObject.NULL is matched by equality after the is-checks, since it is not a
            // String, Number, Boolean, object or array.
            JSONObject.NULL -> result.pushNull()
            else -> error("Failed to convert value $value of type ${value.javaClass}")
        }
    }
    return result
}

fun JSONObject.toWritableMap(): WritableMap {
    val result = JavaOnlyMap()
    val it: Iterator<String> = keys()
    while (it.hasNext()) {
        val name = it.next()
        when (val value = opt(name)) {
            is Float, is Double -> result.putDouble(name, getDouble(name))
            is Long -> {
                val l = getLong(name)
                // Follows the same rule as toWritableArray: a long outside the Int range becomes a
                // decimal string, so no digits are lost.
                if (l > Int.MAX_VALUE || l < Int.MIN_VALUE) {
                    result.putString(name, l.toString())
                } else {
                    result.putInt(name, l.toInt())
                }
            }
            is Number -> result.putInt(name, getInt(name))
            is String -> result.putString(name, getString(name))
            is Boolean -> result.putBoolean(name, getBoolean(name))
            is JSONObject -> result.putMap(name, getJSONObject(name).toWritableMap())
            is JSONArray -> result.putArray(name, getJSONArray(name).toWritableArray())
            JSONObject.NULL -> result.putNull(name)
            else -> error("Failed to convert value $value of type ${value.javaClass}")
        }
    }
    return result
}
