/*
 * Builds web-navigation events for the TorreZa security service and turns intercepting results
 * into HTML block pages. checkUrlSecurity records the latest URL for each WebView, so every event
 * carries the previous URL, and then calls requestSecurityCheck. interceptRequest and interceptUrl
 * return only the response part. Checks run only while the HybridSettings navigation flag reads
 * true, and any exception during a check counts as not intercepted.
 */
package webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.hybrid.kit.KitView
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebNavigationService
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.hybrid.settings.HybridSettings
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent
import java.io.ByteArrayInputStream

object WebNavigationSecurity {

    /**
     * Insertion-ordered and capped at two entries, so a third WebView evicts the oldest one, and
     * that view's next check sees "null".
     */
    private val prevUrlCache =
        object : java.util.LinkedHashMap<Int, String>(2) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, String>?): Boolean {
                return size > 2
            }
        }
    private var webNavigationEnabled: Boolean? = null

    /**
     * When the field is null, the config is read again on every call; a missing config or key, or
     * any thrown error, gives false.
     */
    private fun isWebNavigationEnabled(): Boolean {
        return webNavigationEnabled ?: try {
            HybridSettings.getConfig("spark_security_web_navigation_config")?.getBoolean("enable")
        } catch (t: Throwable) {
            null
        } ?: return false
    }

    private fun requestSecurityCheck(
        url: String?,
        prev_url: String,
        is_main_frame: Boolean,
        webview: WebView?,
        is_spark: Boolean,
        iframe_redirect: Boolean,
        header: Map<String, String>?
    ): TorreZaResult? {
        var security =
            TorreZaServiceCenter.protocol<TorreZaWebNavigationService>()
        var ev = TorreZaEvent(
            TorreZaEndpoint.TorreZaSolutionEndpointWebView,
            TorreZaEndpoint.TorreZaSolutionEndpointWebView,
            TorreZaChannel.TorreZaSolutionChannelWebNavigation
        )
        // A null URL is sent as an empty string.
        ev.extras["URL"] = url ?: ""
        ev.extras["prev_url"] = prev_url
        ev.extras["is_main_frame"] = is_main_frame

        // A weak reference keeps the event from holding the WebView strongly.
        if (webview != null) ev.extras["web_instance"] = java.lang.ref.WeakReference(webview)
        ev.extras["is_spark"] = is_spark
        // Both origin fields default to empty and are overwritten below for KitView and spark
        // views.
        ev.extras["origin_router_url"] = ""
        ev.extras["origin_http_url"] = ""
        ev.extras["iframe_redirect"] = iframe_redirect
        if(header!=null) ev.extras["header"] = header
        if (webview is KitView && webview.hybridContext != null) {
            ev.extras["dataflowId"] = webview.hybridContext.getDataFlowId()
            ev.extras["origin_router_url"] = webview.hybridContext.url
        }
        if (is_spark) {
            // checkUrlSecurity sets is_spark only for WebKitView, so the cast holds for that
            // caller; schema.url is preferred, and surl is used when url is empty.
            var params = (webview as WebKitView).hybridContext.hybridParams
            var schema = params?.schemaParams
            if (schema != null) {
                if (schema.url.length > 0) {
                    ev.extras["origin_http_url"] = schema.url
                } else {
                    ev.extras["origin_http_url"] = schema.surl
                }
            }
        }
        var result = security.handleWebViewWillStartNavigation(ev)
        return result
    }

    fun interceptRequest(
        webView: WebView?,
        request: WebResourceRequest?,
        iframe_redirect: Boolean = false
    ): WebResourceResponse? {
        // A null request becomes the URL string "null" with isForMainFrame false, so the check
        // still runs.
        return interceptUrl(
            webView,
            request?.url.toString(),
            request?.isForMainFrame == true,
            iframe_redirect,
            request?.requestHeaders
        )
    }

    fun interceptUrl(
        webView: WebView?,
        url: String?,
        isForMainFrame: Boolean,
        iframeRedirect: Boolean,
        header: Map<String, String>?
    ): WebResourceResponse? {
        return checkUrlSecurity(webView, url, isForMainFrame, iframeRedirect, header)?.first
    }

    fun checkUrlSecurity(
        webView: WebView?,
        url: String?,
        isForMainFrame: Boolean,
        iframeRedirect: Boolean = false,
        header: Map<String, String>? = null
    ): Pair<WebResourceResponse?, TorreZaResult>? {
        if (isWebNavigationEnabled() && url != null) {
            // 校验过程中的异常按未拦截处理
            runCatching {
                // Keyed by the WebView hashCode, with 0 for a null view; this is a different key
                // from the identity-hash key used in SecurityWebViewClient.
                val key = webView?.hashCode() ?: 0
                val prevUrl = synchronized(prevUrlCache) {
                    // The new URL is stored before the check, so the next call for this view
                    // reports it as prev_url.
                    val prev = prevUrlCache[key] ?: "null"
                    prevUrlCache.put(key, url)
                    prev
                }
                val result = requestSecurityCheck(
                    url,
                    prevUrl,
                    isForMainFrame,
                    webView,
                    webView is WebKitView,
                    iframeRedirect,
                    header
                )
                // An intercepting result returns a pair whose response is null when
                // block_html_string is missing or not a String; a non-intercepting result returns
                // null.
                return if (result != null && result.isIntercepting) {
                    result.extraData?.get("block_html_string")
                        ?.let { value ->
                            value as? String
                        }?.let { string ->
                            WebResourceResponse(
                                "text/html",
                                "utf-8",
                                ByteArrayInputStream(
                                    string.toByteArray()
                                )
                            )
                        } to result

                } else null
            }
        }
        // Also reached when runCatching catches an exception, because the return inside it never
        // runs.
        return null
    }
}
