/*
 * Converts org.json trees into plain Kotlin maps and lists. unwrap recurses so that nested objects
 * and arrays convert too, and JSONObject.NULL becomes null.
 */
package app.sdk.core

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.toMap(): Map<String, Any?> =
    keys().asSequence().associateWith { key -> unwrap(get(key)) }

fun JSONArray.toList(): List<Any?> =
    (0 until length()).map { index -> unwrap(get(index)) }


fun unwrap(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> value.toMap()
    is JSONArray -> value.toList()
    else -> value
}
/**
 * Drops entries whose key is null. LinkedHashMap keeps the source iteration order.
 */
fun <K, V> Map<out K?, V>.filterNonNullKeys(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (key != null) result[key] = value
    }
    return result
}

/**
 * Any value that is not a String, null included, throws. So toStringMap fails on the first
 * non-string value.
 */
fun Any?.asString(): String = when (this) {
    is String -> this
    else -> throw JSONException("JSON document doesn't match the data expected by the caller")
}

@Throws(JSONException::class)
fun JSONObject.toStringMap ()=  keys()
    .asSequence()
    .associateWith ({ key -> get(key).asString() })
