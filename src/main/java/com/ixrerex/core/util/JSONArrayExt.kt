package com.ixrerex.core.util

import org.json.JSONArray
import org.json.JSONObject

/** The array's objects, each transformed, in order. */
fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> = (0 until length()).map { transform(getJSONObject(it)) }

/** The array's strings, each transformed, in order. */
@JvmName("mapStrings")
fun <T> JSONArray.map(transform: (String) -> T): List<T> = (0 until length()).map { transform(getString(it)) }

/** The string under [key], or null when the object has none (or holds null there). */
fun stringOrNull(jsonObject: JSONObject, key: String): String? =
    if (jsonObject.isNull(key)) null else jsonObject.optString(key)
