/*
 * Turns a JSON preload config into a page description holding a main URL, a render type and
 * per-kind lists of resource items, with optional extras set afterwards.
 */
package resource.fetch

import org.json.JSONObject

class PageResource(
    val mainUrl: String?,
    val type: RenderType,
    val subResource: Map<String, List<ResourceItem>>?
) {
    companion object {
        private val resourceTypes = arrayOf("css", "script", "image", "other")

        /**
         * The page resource a preload config describes: {"mainUrl", "type": "lynx"|"web",
         * "subResource": {kind: [{"url", "enableMemoryCache", "size", "disableCDN"}]}}; null when
         * the text is no such config.
         */
        @JvmStatic
        fun parse(json: String): PageResource? = runCatching {
            val config = JSONObject(json)
            // Each key under subResource becomes a kind. Any malformed entry, such as a non-array
            // value or an item without url, throws inside runCatching, so the whole parse returns
            // null.
            val subResource = config.optJSONObject("subResource")?.let { kinds ->
                kinds.keys().asSequence().associateWith { kind ->
                    val items = kinds.getJSONArray(kind)
                    (0 until items.length()).map { i ->
                        val item = items.getJSONObject(i)
                        // Missing flags default to false, and size stays null when its key is
                        // absent, so an absent size and a zero size differ.
                        ResourceItem(
                            item.getString("url"), item.optBoolean("enableMemoryCache"),
                            if (item.has("size")) item.getLong("size") else null, item.optBoolean("disableCDN")
                        )
                    }
                }
            }
            // An absent or empty mainUrl becomes null. The type is upper-cased, so "lynx" maps to
            // LYNX, and any other name throws, which also yields null.
            PageResource(config.optString("mainUrl").ifEmpty { null }, RenderType.valueOf(config.getString("type").uppercase()), subResource)
        }.getOrNull()
    }

    var extras: Map<String, Any?>? = null
}
