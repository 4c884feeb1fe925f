/*
 * Describes one scanned Wi-Fi access point (signal strength, matched rule names, index, connection
 * flag) and parses it from a JSON string. Parsing either builds a complete WifiData or returns
 * null, never a partial object.
 */
package com.bytedance.i18n.location.api

import org.json.JSONObject

data class WifiData(
        private val ssid: String,
        private val bssid: String?,
        private val rssi: Int,
        private var matchedRule: List<String>?,
        private var index: Int,
        private var connected: Boolean
) {
    companion object {
        fun fromJsonString(str: String): WifiData? {
            // runCatching turns any org.json exception, such as a missing "ssid" key or a
            // non-numeric "rssi", into null.
            return runCatching {
                val jsonObj = JSONObject(str)
                val ssid = jsonObj.getString("ssid")
                val bssid = jsonObj.getString("bssid")
                val rssi = jsonObj.getInt("rssi")
                // "matched_rule" is the only optional key: when absent, matchedRule stays null
                // rather than an empty list.
                val matchedRuleJson = jsonObj.optJSONArray("matched_rule")
                val matchedRule = matchedRuleJson?.let {
                    val rules = ArrayList<String>()
                    val size = it.length()
                    for (i in 0 until size) {
                        val rule = it.getString(i)
                        rules.add(rule)
                    }
                    rules
                }
                val index = jsonObj.getInt("index")
                val connected = jsonObj.getBoolean("connected")
                WifiData(ssid, bssid, rssi, matchedRule, index, connected)
            }.getOrNull()
        }
    }
}
