/*
 * Parses one settings entry into lynx and web rule maps, then selects the parameter objects whose
 * rules match a routed URI. create builds the instance from the entry under the given key.
 * getMatchingParams picks the lynx or web map from the URI host and tests each rule key with
 * matchesRule, collecting the values in map order.
 */
package com.bytedance.i18n.magellan.spark_kit.router.params

import android.net.Uri
import org.json.JSONObject

data class HybridSchemaParamsConfig(
    val settingsKey: String,
    val lynx: Map<String, JSONObject>,
    val web: Map<String, JSONObject>
) {
    companion object {
        fun create(
            key: String,
            jsonObject: JSONObject?
        ): HybridSchemaParamsConfig? {
            // This yields null when the root is null, or when the key is missing or not an object.
            // A missing or non-object "lynx" or "web" section becomes an empty map instead.
            val config = jsonObject?.opt(key) as? JSONObject ?: return null
            return HybridSchemaParamsConfig(
                settingsKey = key,
                lynx = (config.opt("lynx") as? JSONObject)?.parseJsonMap()
                    ?: linkedMapOf(),
                web = (config.opt("web") as? JSONObject)?.parseJsonMap() ?: linkedMapOf()
            )
        }

        private fun JSONObject.parseJsonMap(): Map<String, JSONObject> {
            val map = mutableMapOf<String, JSONObject>()
            keys().forEach {
                // A rule whose value is not an object still stays in the map, paired with an empty
                // object.
                val value = optJSONObject(it) ?: JSONObject()
                map[it] = value
            }
            return map
        }
    }

    fun getMatchingParams(uri: Uri): List<JSONObject>? {
        val host = uri.host ?: ""
        // These are substring checks, so "lynxview_popup" also selects the lynx rules. A null host
        // becomes empty and matches neither, which returns null, while a selected map with no hits
        // gives an empty list.
        val (paramsMap, matcher) = when {
            host.contains("lynxview") -> Pair(
                lynx,
                "lynx"
            )

            host.contains("webview") -> Pair(
                web,
                "web"
            )

            else -> Pair(null, null)
        }
        if (paramsMap == null || matcher == null) {
            return null
        }
        val result = mutableListOf<JSONObject>()
        paramsMap.forEach { rule ->
            if (matchesRule(matcher, rule.key, uri)) {
                result.add(rule.value)
            }
        }
        return result
    }

    private fun matchesRule(type: String, pattern: String, uri: Uri): Boolean {
        when {
            // A bare "*" matches any URI of either type.
            pattern == "*" -> return true
            type == "lynx" -> {
                val channel = uri.getQueryParameter("channel") ?: return false
                val bundle = uri.getQueryParameter("bundle") ?: return false
                return if (pattern.contains("*")) {
                    "$channel/$bundle".startsWith(pattern.substringBefore("*"))
                } else {
                    "$channel/$bundle" == pattern
                }
            }

            type == "web" -> {
                val targetUrl = uri.getQueryParameter("url") ?: return false
                val rawUri = Uri.parse(targetUrl) ?: return false
                return if (pattern.contains("*")) {
                    // A wildcard rule needs a path on the inner url; with no path it fails.
                    rawUri.path?.startsWith(pattern.substringBefore("*")) ?: return false
                } else {
                    rawUri.path == pattern
                }
            }

            else -> return false
        }
    }
}
