// Stand-in for the MelveRen network SDK's URL helper: splits a url into its base (scheme, host, port) and its path, moving its query parameters into a map.
package urlutil

import android.net.Uri

object UrlUtils {
    /**
     * [url]'s base ("https://host[:port]") and path; each query parameter of [url] is put into
     * [queryParams] (the last value of a repeated name wins).
     */
    @JvmStatic
    fun parseUrl(url: String?, queryParams: MutableMap<String, String>?): Pair<String, String> {
        val uri = Uri.parse(url.orEmpty())
        if (queryParams != null && !uri.isOpaque) {
            for (name in uri.queryParameterNames) {
                uri.getQueryParameter(name)?.let { queryParams[name] = it }
            }
        }
        val port = if (uri.port != -1) ":${uri.port}" else ""
        val base = if (uri.scheme != null && uri.host != null) "${uri.scheme}://${uri.host}$port" else ""
        return base to (uri.encodedPath ?: "")
    }
}
