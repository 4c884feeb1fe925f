package webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.hybrid.kit.KitView
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.c_2
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebNavigationService
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.hybrid.settings.HybridSettings
import spark.security.g_2
import spark.security.h_2
import spark.security.i_2
import java.io.ByteArrayInputStream

object WebNavigationSecurity {

    private val prevUrlCache =
        object : java.util.LinkedHashMap<Int, String>(2) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, String>?): Boolean {
                return size > 2
            }
        }
    private var webNavigationEnabled: Boolean? = null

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
    ): c_2? {
        var security =
            TorreZaServiceCenter.protocol<TorreZaWebNavigationService>()
        var ev = g_2(
            i_2.TorreZaSolutionEndpointWebView,
            i_2.TorreZaSolutionEndpointWebView,
            h_2.TorreZaSolutionChannelWebNavigation
        )
        ev.c()["URL"] = url ?: ""
        ev.c()["prev_url"] = prev_url
        ev.c()["is_main_frame"] = is_main_frame

        if (webview != null) ev.c()["web_instance"] = java.lang.ref.WeakReference(webview)
        ev.c()["is_spark"] = is_spark
        ev.c()["origin_router_url"] = ""
        ev.c()["origin_http_url"] = ""
        ev.c()["iframe_redirect"] = iframe_redirect
        if(header!=null) ev.c()["header"] = header
        if (webview is KitView && webview.hybridContext != null) {
            ev.c()["dataflowId"] = webview.hybridContext.dataFlowId
            ev.c()["origin_router_url"] = webview.hybridContext.url
        }
        if (is_spark) {
            var params = (webview as WebKitView).hybridContext.hybridParams
            var schema = params?.e()
            if (schema != null) {
                if (schema.u1().length > 0) {
                    ev.c()["origin_http_url"] = schema.u1()
                } else {
                    ev.c()["origin_http_url"] = schema.s1()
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
    ): Pair<WebResourceResponse?, c_2>? {
        if (isWebNavigationEnabled() && url != null) {
            // 校验过程中的异常按未拦截处理
            runCatching {
                val key = webView?.hashCode() ?: 0
                val prevUrl = prevUrlCache[key] ?: "null"
                prevUrlCache.put(key, url)
                val result = requestSecurityCheck(
                    url,
                    prevUrl,
                    isForMainFrame,
                    webView,
                    webView is WebKitView,
                    iframeRedirect,
                    header
                )
                return if (result != null && result.g()) {
                    result.f()?.get("block_html_string")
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
        return null
    }
}
