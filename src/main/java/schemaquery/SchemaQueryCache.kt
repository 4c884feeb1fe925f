package schemaquery

import com.bytedance.lynx.hybrid.param.HybridContext

/** A page's schema query, by its container id: the query items of the url the page was opened with. */
object SchemaQueryCache {
    fun getQueryMap(containerId: String): Map<String, String> {
        val url = HybridContext.get(containerId)?.url ?: return emptyMap()
        val uri = android.net.Uri.parse(url)
        if (!uri.isHierarchical) return emptyMap()
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
    }
}
