// Stand-in for the settings SDK's JSON value helper (e_2, also met as SettingsJsonUtils, SettingsJsonParser, ImageOptions): reads a boolean setting from an update's JSON.
package com.bytedance.news.common.settings.internal

import org.json.JSONObject

object e_2 {
    @JvmStatic
    fun a(json: JSONObject?, key: String): Boolean = json?.optBoolean(key, false) ?: false

    @JvmStatic
    fun optBoolean(json: JSONObject?, key: String): Boolean = a(json, key)

    @JvmStatic
    fun getBoolean(json: JSONObject?, key: String): Boolean = a(json, key)

    @JvmStatic
    fun parseBoolean(json: JSONObject?, key: String): Boolean = a(json, key)
}

typealias SettingsJsonUtils = e_2
typealias SettingsJsonParser = e_2
typealias ImageOptions = e_2
typealias JsonValues = e_2
typealias JsonValueParser = e_2
typealias SettingsJsonReader = e_2
