/*
 * Extends the WebView client so that it adds a hash request header when settings enable it and
 * passes main-frame and HTML iframe loads through WebNavigationSecurity. shouldOverrideUrlLoading
 * runs the security check first and stores its block response under a key made from the URL and
 * the WebView. The next main-frame shouldInterceptRequest for that key takes the stored entry
 * instead of checking again. The shared map is guarded by synchronized blocks and is emptied
 * whenever it reaches eight entries.
 */
package webview

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import app.compat.CompatHelper
import com.bytedance.hybrid.spark.security.api.ActionContext
import com.bytedance.lynx.hybrid.webkit.j_2
import com.bytedance.lynx.hybrid.webkit.WebViewClientExtension
import org.json.JSONObject

class SecurityWebViewClient(priority: Int) : WebViewClientExtension(priority) {

    /**
     * Keyed by URL hash times 31 plus the WebView identity hash; a null value means the URL was
     * checked but no block page exists.
     */
    private val responseCache = HashMap<Int, WebResourceResponse?>()
    private val maxCacheSize = 8

    override fun shouldInterceptRequest(
        webView: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {

        // 设置请求头
        val hybridOptSetting = app.zalrenex.InjectConfigManager.getInlineOptSettings()
        // The header is added when either the request-hash or the main-frame-hash setting is on.
        if (hybridOptSetting.enableRequestHash || hybridOptSetting.enableMainFrameHash) {
            request?.let {
                request.requestHeaders?.put("x-tt-hash", "1")
            }
        }

        if (request != null && request.isForMainFrame) {
            // For example, a URL hash of 10 and an identity hash of 5 give key 315;
            // shouldOverrideUrlLoading must compute the same key for the entry to be found.
            val key = request.url.hashCode() * 31 + System.identityHashCode(webView)
            val response = when (synchronized(this.responseCache) { this.responseCache.containsKey(key) }) {
                // The entry is removed so it is used only once; a stored null falls back to the
                // default response without a second security check.
                true -> synchronized(this.responseCache) { this.responseCache.remove(key) } ?: super.shouldInterceptRequest(
                    webView,
                    request
                )

                else -> {
                    // No prior shouldOverrideUrlLoading entry exists, so the security check runs
                    // here.
                    WebNavigationSecurity.interceptRequest(webView, request)
                        ?: super.shouldInterceptRequest(webView, request)
                }
            }
            return response
        }

        if (request != null) webView?.let {
            // When j_2.d().f returns true for this view, only requests flagged as iframe documents
            // are checked.
            if (j_2.d().f(it)) { //只校验动态 iframe 请求
                val control = request.requestHeaders.get("X-TTWEB-CONTROL-REQUEST-INFO")
                val isIframe = control?.let {
                    // The control header is JSON; if the header is missing, the request counts as
                    // not an iframe.
                    JSONObject(control).optBoolean("is_iframe_document")
                } == true

                if (isIframe) {  //动态 iframe 逻辑
                    val defaultResponse = super.shouldInterceptRequest(webView, request)
                    if (defaultResponse != null) {
                        var raw: WebResourceResponse? = null
                        // Only HTML responses with status below 300 or at least 500 qualify; for
                        // example 200 and 503 pass, while 302 and 404 do not.
                        if (defaultResponse.mimeType == "text/html" && (300 > defaultResponse.statusCode || defaultResponse.statusCode >= 500)) {
                            raw = defaultResponse
                        }
                        if (raw != null) {
                            // The redirect-final-location header is passed on as the
                            // iframe_redirect flag of the check.
                            val hasHeader = raw?.responseHeaders?.containsKey("x-tt-redirect-final-location") == true
                            val response = WebNavigationSecurity.interceptRequest(webView, request, hasHeader)
                            if (response != null) return response
                            return defaultResponse
                        }
                    }
                    // Reached when there is no default response or it does not qualify; the check
                    // runs without the redirect flag, and the default response, possibly null, is
                    // the fallback.
                    val response = WebNavigationSecurity.interceptRequest(webView, request)
                    if (response != null) return response
                    return defaultResponse
                }
            } else { //非动态 iframe 逻辑
                // In this branch any non-main-frame request is a candidate, but only a qualifying
                // HTML response triggers the check.
                val defaultResponse = super.shouldInterceptRequest(webView, request)
                if (defaultResponse != null) {
                    var raw: WebResourceResponse? = null
                    if (defaultResponse.mimeType == "text/html" && (300 > defaultResponse.statusCode || defaultResponse.statusCode >= 500)) {
                        raw = defaultResponse
                    }
                    if (raw != null) {
                        val hasHeader = raw?.responseHeaders?.containsKey("x-tt-redirect-final-location") == true
                        val response = WebNavigationSecurity.interceptRequest(webView, request, hasHeader)
                        if (response != null) return response
                    }
                }
                return defaultResponse
            }
        }

        // Reached when the request or WebView is null, or when a j_2-flagged view sends a
        // non-iframe request.
        return super.shouldInterceptRequest(webView, request)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {

        // Clearing before the insert keeps the map at no more than eight entries.
        synchronized(this.responseCache) { if(this.responseCache.size>=maxCacheSize) this.responseCache.clear() }

        CompatHelper.logPlain("TorreZaWebViewExt", "shouldOverrideUrlLoading:${view?.javaClass?.name}, ${request?.url}")

        val key = request?.url.hashCode() * 31 + System.identityHashCode(view)
        // The null marker is stored before the check, so even a null result stops
        // shouldInterceptRequest from checking again.
        synchronized(this.responseCache) { this.responseCache.put(key, null) }

        val result = WebNavigationSecurity.checkUrlSecurity(view, request?.url.toString(), request?.isForMainFrame==true)
        return if(result!=null) {
            synchronized(this.responseCache) { this.responseCache.put(key, result.first) }
            // Navigation is cancelled only for the raw-WebView-blocked action; other intercepting
            // results let the load go on, and the cached block page is then served.
            if (result.second.isIntercepting && result.second.currentAction?.action == ActionContext.WebNavigationAction.WEB_NAVIGATION_RAW_WEBVIEW_BLOCKED) {
                true
            } else {
                false
            }

        }else{
            // A null result means the feature is off, the URL is null, or the check threw an
            // exception.
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        synchronized(this.responseCache) { if(this.responseCache.size>=maxCacheSize) this.responseCache.clear() }

        // The string overload always treats the URL as a main-frame load.
        val key = url.hashCode() * 31 + System.identityHashCode(view)
        synchronized(this.responseCache) { this.responseCache.put(key, null) }
        val result = WebNavigationSecurity.checkUrlSecurity(view, url, true)
        return if(result!=null) {
            synchronized(this.responseCache) { this.responseCache.put(key, result.first) }
            if (result.second.isIntercepting && result.second.currentAction?.action == ActionContext.WebNavigationAction.WEB_NAVIGATION_RAW_WEBVIEW_BLOCKED) {
                true
            } else {
                false
            }

        }else{
            super.shouldOverrideUrlLoading(view, url)
        }
    }
}
