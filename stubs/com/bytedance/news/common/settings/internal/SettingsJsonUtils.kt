// Stand-in for the settings SDK's JSON value helper (also met as SettingsJsonParser, SettingsJsonReader ...): reads a boolean setting from an update's JSON.
package com.bytedance.news.common.settings.internal

import org.json.JSONObject

object SettingsJsonUtils {
    @JvmStatic
    fun a(json: JSONObject?, key: String): Boolean = json?.optBoolean(key, false) ?: false

    @JvmStatic
    fun optBoolean(json: JSONObject?, key: String): Boolean = a(json, key)

    @JvmStatic
    fun getBoolean(json: JSONObject?, key: String): Boolean = a(json, key)

    @JvmStatic
    fun parseBoolean(json: JSONObject?, key: String): Boolean = a(json, key)
}

typealias SettingsJsonParser = SettingsJsonUtils
typealias JsonValues = SettingsJsonUtils
typealias JsonValueParser = SettingsJsonUtils
typealias SettingsJsonReader = SettingsJsonUtils
