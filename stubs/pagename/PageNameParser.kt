// Stand-in for the hybrid kit's page naming: the name a web or Lynx page is reported under, from its schema.
package pagename

import android.net.Uri

object PageNameParser {
    /** "lynxview:<channel>/<bundle>" for Lynx pages, "webview:<host><path>" of the inner url for web pages, else the schema's host and path. */
    fun parse(url: String): String {
        val uri = Uri.parse(url)
        val host = uri.host.orEmpty()
        return when {
            host.startsWith("lynxview") -> "lynxview:${uri.getQueryParameter("channel").orEmpty()}/${uri.getQueryParameter("bundle").orEmpty()}"
            host.startsWith("webview") -> {
                val inner = Uri.parse(uri.getQueryParameter("url").orEmpty())
                "webview:${inner.host.orEmpty()}${inner.path.orEmpty()}"
            }
            else -> host + uri.path.orEmpty()
        }
    }
}
