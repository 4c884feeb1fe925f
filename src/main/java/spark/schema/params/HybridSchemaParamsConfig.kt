/*
 * Holds, for one settings key, the per-page query parameter objects of the lynx and web
 * containers, and picks the ones that apply to a given schema URI. create reads the key's object
 * out of the settings JSON, and getMatchingConfigs chooses the container from the URI host and
 * then filters page keys through matchesUri. Page keys are an exact page id, a prefix ending in
 * "*", or "*" alone.
 */
package spark.schema.params

import android.net.Uri
import org.json.JSONObject

data class HybridSchemaParamsConfig(
    val settingsKey: String,
    val lynx: Map<String, JSONObject>,
    val web: Map<String, JSONObject>,
) {
    companion object {
        /**
         * Returns null when allSettings is null or the key's value is not a JSON object; a missing
         * or non-object "lynx" or "web" entry becomes an empty map rather than failing.
         */
        fun create(key: String, allSettings: JSONObject?): HybridSchemaParamsConfig? {
            val settings = (allSettings?.opt(key) as? JSONObject) ?: return null
            val lynxObject = settings.opt("lynx") as? JSONObject
            val webObject = settings.opt("web") as? JSONObject

            val lynx = lynxObject?.let { jsonToMap(it) } ?: mutableMapOf()
            val web = webObject?.let { jsonToMap(it) } ?: mutableMapOf()

            return HybridSchemaParamsConfig(key, lynx, web)
        }

        private fun jsonToMap(json: JSONObject): Map<String, JSONObject> {
            // A page whose value is not a JSON object maps to an empty JSONObject, so it still
            // matches but adds no params.
            return json.keys().asSequence().associateWith { key ->
                json.optJSONObject(key) ?: JSONObject()
            }
        }
    }

    fun getMatchingConfigs(uri: Uri): List<JSONObject>? {
        val host: String = uri.host ?: ""

        // "lynxview" is tested first, so a host containing both words is treated as lynx; any
        // other host, or a URI without a host, yields null.
        val (containerConfig, container) = when {
            host.contains("lynxview") -> lynx to "lynx"
            host.contains("webview") -> web to "web"
            else -> null to null
        }
        if (containerConfig == null || container == null) return null

        return containerConfig.mapNotNull { (key, value) ->
            if (!matchesUri(container, key, uri)) return@mapNotNull null
            return@mapNotNull value
        }
    }

    private fun matchesUri(containerType: String, pageKey: String, uri: Uri): Boolean {
        // "*" matches every URI of the container, even one lacking the channel, bundle or url
        // query parameters.
        if (pageKey == "*") return true

        if (containerType == "lynx") {
            val channel = uri.getQueryParameter("channel") ?: return false
            val bundle = uri.getQueryParameter("bundle") ?: return false
            if (pageKey.endsWith("*")) {
                val prefix = pageKey.substringBefore("*")
                return "$channel/$bundle".startsWith(prefix)
            }
            return "$channel/$bundle" == pageKey
        }

        if (containerType == "web") {
            val url = uri.getQueryParameter("url") ?: return false
            val realUri = Uri.parse(url) ?: return false
            if (pageKey.endsWith("*")) {
                val prefix = pageKey.substringBefore("*")
                return realUri.path?.startsWith(prefix) ?: return false
            }
            return realUri.path == pageKey
        }

        return false // Not Possible
    }
}
