// Stand-in for the hybrid kit's web kit view: a WebView that carries its init params and page context, loads the context's url and sends page events; as its bridge's web view filter it lets only itself call.
package com.bytedance.lynx.hybrid.webkit

import android.content.Context
import android.view.View
import android.webkit.WebView
import app.hybrid.kit.KitView
import app.hybrid.runtime.HybridParamsHost
import com.bytedance.lynx.hybrid.param.HybridContext
import org.json.JSONObject
import webview.bridge.WebViewFilter

open class WebKitView(context: Context) : WebView(context), KitView, WebViewFilter {

    var initParams: HybridParamsHost? = null

    override var hybridContext: HybridContext = HybridContext()

    /** The global props injected into this view, as the page reads them. */
    private var globalProps: MutableMap<String, Any?>? = null

    override fun getGlobalProps(): MutableMap<String, Any?>? = globalProps

    fun setGlobalProps(props: Map<String, Any?>?) {
        globalProps = props?.toMutableMap()
    }

    override fun getView(): View = this

    override fun accept(webView: WebView): Boolean = webView === this

    override fun getSchema(): String? = hybridContext.url.ifEmpty { url }

    /** Loads the page: its params' url, else its context's. */
    override fun load() {
        val page = initParams?.uri?.toString() ?: hybridContext.url
        if (page.isNotEmpty()) loadUrl(page)
    }

    override fun onUrlChanged(url: String) {
        hybridContext.url = url
    }

    override fun reload() = super.reload()

    override fun pause() = onPause()

    override fun resume() = onResume()

    override fun release() = destroy()

    /** Leaves the page; with [clearContext] the back history goes too. */
    override fun reset(clearContext: Boolean) {
        stopLoading()
        loadUrl("about:blank")
        if (clearContext) clearHistory()
    }

    /** Warms the web engine up for [context]'s page ahead of its load; no engine runs here, so nothing is to warm. */
    fun P2(context: Context, hybridContext: HybridContext) {
    }

    /** Sets the page's JS bridge up once the view is handed to its kit; no bridge engine runs here. */
    fun setJsBridgeOnKitViewProvided(context: Context) {
    }

    /** Dispatches [eventName] to the page as a DOM event, with [params] as its detail. */
    fun sendEvent(eventName: String, params: Any?) {
        val detail = JSONObject.wrap(params) ?: JSONObject.NULL
        evaluateJavascript(
            "window.dispatchEvent(new CustomEvent(${JSONObject.quote(eventName)}, {detail: $detail}))",
            null
        )
    }
}
