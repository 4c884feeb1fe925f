package app.sdk.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * A key that is present but holds JSON null yields null, the same as a missing key.
 */
fun JSONObject.optAny(key: String): Any? =
    if (has(key) && !isNull(key)) get(key)
    else null

@JvmName("optBoolean")
fun JSONObject.optBooleanOrNull(key: String): Boolean? =
    if (has(key) && !isNull(key)) getBoolean(key)
    else null

fun JSONObject.optIntOrNull(key: String): Int? =
    if (has(key) && !isNull(key)) getInt(key)
    else null

/**
 * runCatching also turns a value that is not an array into null instead of throwing.
 */
fun JSONObject.optJsonArray(key: String): JSONArray? = runCatching {
    if (has(key) && !isNull(key)) getJSONArray(key)
    else null
}.getOrNull()

fun JSONObject.optJsonObject(key: String): JSONObject? =
    if (has(key) && !isNull(key)) getJSONObject(key)
    else null

fun JSONObject.optStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) getString(key)
    else null
