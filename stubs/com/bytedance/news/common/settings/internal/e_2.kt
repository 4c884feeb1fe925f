// Stand-in for the settings SDK's JSON value helper (e_2): reads a boolean setting from an update's JSON.
package com.bytedance.news.common.settings.internal

import org.json.JSONObject

object e_2 {
    @JvmStatic
    fun a(json: JSONObject?, key: String): Boolean = json?.optBoolean(key, false) ?: false
}
