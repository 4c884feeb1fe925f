/*
 * Rewrites short route URIs into full schemas before navigation. For every URI, onInterceptRoute
 * logs an analytics event describing the parse. resolveShortSchema looks the URI host up in
 * RomaRouteRegistry.routes, merges the registered and caller query parameters, rebuilds the
 * embedded "url" parameter and places page_id under the configured key. The intent URL is replaced
 * only when a result is produced. Until RomaRouteRegistry.reload has run, every lookup misses with
 * code -1.
 */
package app.schema

import analytics.events.EventBuilder
import android.content.Context
import android.net.Uri
import app.diagnostics.Ensure
import com.bytedance.i18n.magellan.smartrouter.IPriorityInterceptor as RouteInterceptor
import app.uri.getQueryParameters
import com.bytedance.router.RouteIntent

class SchemaRouteInterceptor : RouteInterceptor {

    /**
     * One below the maximum Int value. canHandle accepts every intent.
     */
    override fun getPriority(): Int {
        return Int.MAX_VALUE - 1
    }

    override fun canHandle(intent: RouteIntent?): Boolean {
        return true
    }

    /**
     * Returns false on every path, whether or not the URL was rewritten.
     */
    override fun onInterceptRoute(context: Context?, intent: RouteIntent?): Boolean {
        intent?.getUri()?.also { uri ->
            EventBuilder("rd_short_schema_parse_result").run {
                put("raw_schema", uri.toString())
                put("page_name", uri.host)
                put("extra_query", uri.queryParameterNames.joinToString("&"))
                put(
                    "expect_page_name",
                    uri.getQueryParameter("url") ?: uri.getQueryParameter("surl")
                )
                // The result is recorded in the event before emit, so failures are logged as well.
                val parsed = resolveShortSchema(uri).apply {
                    put("parsed_schema", result.toString())
                    put("code", code)
                    put("msg", message)
                }
                emit()
                parsed
            }.also {
                // Only code 1 carries a result. Codes -1 and 0 leave the intent unchanged.
                it.result?.also { schema -> intent.setUrl(schema) }
            }
        }
        return false
    }

    class ParseResult(val code: Int, val message: String?, val result: String?)

    fun resolveShortSchema(originSchema: Uri): ParseResult {
        /**
         * A URI with host "orders" looks up the route registered under page name "orders".
         */
        val route = RomaRouteRegistry.routes[originSchema.host] ?: return ParseResult(
            -1,
            "not in route map",
            null
        )
        return try {
            val extraQueryParams: MutableMap<String, String> =
                originSchema.getQueryParameters().toMutableMap()
            // With no query parameters at all, the stored raw schema is returned unchanged. A URI
            // carrying only page_id still goes on to be rebuilt.
            if (extraQueryParams.isEmpty()) return ParseResult(1, "success", route.rawSchema)
            // Only the host of the registered schema is reused here. The query is rebuilt below.
            val result = Uri.parse("ttseller://${route.targetHost}").buildUpon()
            val raw = route.schemaQueryList.toMutableMap()

            // 提取前端传入的 page_id 值
            val frontPageIdValue: String? = extraQueryParams.remove("page_id")
            val frontPageIdKeyPath = route.pageIdKeyPath
            val urlPageIdKey: String
            val schemaPageIdKey: String

            // 解析 page_id_key_path
            if (frontPageIdKeyPath != null) {
                // split takes only the second segment. "url.pageId" gives urlPageIdKey "pageId",
                // and "url.a.b" gives "a". A path with neither prefix leaves both keys blank, so
                // the page_id value is dropped.
                urlPageIdKey =
                    if (frontPageIdKeyPath.startsWith("url.")) frontPageIdKeyPath.split(".")[1] else ""
                schemaPageIdKey =
                    if (frontPageIdKeyPath.startsWith("schema.")) frontPageIdKeyPath.split(".")[1] else ""
            } else {
                urlPageIdKey = ""
                schemaPageIdKey = ""
            }

            // 不允许将 url 作为参数传递
            if (extraQueryParams.contains("url")) {
                // After the report, the caller's url is discarded so the route's own url is kept.
                Ensure.ensureNotReachHere("short schema not allow pass url query params")
                extraQueryParams.remove("url")
            }

            (raw + extraQueryParams).forEach { (n, v) ->
                if (n == "url") {
                    // The registered url loses its query, which is then rebuilt from urlQueryList
                    // plus the caller's url_query pairs, with url_query winning on the same name.
                    // For example, {a: x} merged with "a=2&b=3" gives a=2&b=3.
                    val url = Uri.parse(v).buildUpon().clearQuery()
                    // 提取前端的 url_query 参数（可能有多个）
                    val frontUrlQueries = extraQueryParams["url_query"]
                    // url_query is parsed as a query string by prefixing a placeholder scheme and
                    // host.
                    val dyadicUrlQueries = if (!frontUrlQueries.isNullOrEmpty()) {
                        Uri.parse("ttseller://temp?${frontUrlQueries}").getQueryParameters()
                    } else {
                        emptyMap<String, String>()
                    }
                    (route.urlQueryList + dyadicUrlQueries).forEach { (kk, vv) ->
                        url.appendQueryParameter(kk, vv)
                    }
                    // url 跳转的 page_id_key_path
                    if (frontPageIdValue != null && urlPageIdKey.isNotBlank()) {
                        url.appendQueryParameter(urlPageIdKey, frontPageIdValue)
                    }

                    // The rebuilt url is appended as one encoded parameter value.
                    result.appendQueryParameter(n, url.build().toString())
                } else {
                    result.appendQueryParameter(n, v)
                }
            }
            // schema 跳转的 page_id_key_path
            if (frontPageIdValue != null && schemaPageIdKey.isNotBlank()) {
                // This is appended, not set, so an existing parameter of the same name is
                // repeated.
                result.appendQueryParameter(schemaPageIdKey, frontPageIdValue)
            }
            ParseResult(1, "success", result.build().toString())
        } catch (e: Exception) {
            // Any exception during rebuilding yields code 0 with its message and no result.
            ParseResult(0, e.message, null)
        }
    }
}
