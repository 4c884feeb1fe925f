/*
 * Reduces a scheme URI to a route key. For host webview it uses the embedded url parameter's path
 * plus its __INTERNAL_ROUTE__. For lynxview it uses channel-bundle, and otherwise the URI path or
 * an empty string.
 */
package app.uri

import android.net.Uri

object RouteResolver {
    fun resolveRoute(schema: String): String {
        val uri = Uri.parse(schema)
        val host = uri.host

        return when (host) {
            "webview" -> {
                val url = uri.getQueryParameter("url") ?: ""
                val webviewUri = Uri.parse(url)

                val path = webviewUri.path
                // A missing value is interpolated as the text null. For example, /page without a
                // route gives webview:/pagenull.
                val route = webviewUri.getQueryParameter("__INTERNAL_ROUTE__")
                "webview:$path$route"
            }

            "lynxview" -> {
                val channel = uri.getQueryParameter("channel")
                val bundle = uri.getQueryParameter("bundle")
                "lynxview:$channel-$bundle"
            }

            else -> uri.path ?: ""
        }
    }
}
