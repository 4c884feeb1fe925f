// Stand-in for the hybrid kit's web kit entry under its obfuscated name: starts the web engine (the system WebView needs no start), builds a page's web params and its web kit view, and keeps the pages' live views.
package com.bytedance.lynx.hybrid.webkit

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitInitParams
import app.hybrid.kit.KitTagMarker
import app.hybrid.runtime.HybridParamsHost
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object j_2 {
    /** The pages' web views, by container id. */
    class ViewManager {
        private val views = ConcurrentHashMap<String, WeakReference<WebKitView>>()

        /** A view is about to be made for [hybridContext]'s page: a view it held before is let go. */
        fun i(hybridContext: HybridContext) {
            views.remove(hybridContext.containerId)
        }

        /** [view] shows its context's page. */
        fun j(view: WebKitView) {
            views[view.hybridContext.containerId] = WeakReference(view)
        }

        fun viewOf(containerId: String): WebKitView? = views[containerId]?.get()

        /** Whether [view] is one of the pages' web views. */
        fun f(view: WebView): Boolean = views.values.any { it.get() === view }
    }

    private val manager = ViewManager()

    /** Starts the web engine. */
    fun e() {
    }

    /** The engine that makes the web views. */
    fun c(): String = "system_webview"

    fun d(): ViewManager = manager

    /** The page's web params: the context's own, else new ones on the schema's url, with the schema's params. */
    fun h(hybridParams: HybridParamsHost?, scheme: HybridSchemaParam): k_2 {
        val params = hybridParams as? k_2 ?: k_2(hybridParams?.uri ?: Uri.parse(scheme.url.ifEmpty { scheme.surl }))
        params.E(scheme)
        return params
    }

    /** A web view for the page, with its params and global props, telling [lifeCycle] as its page starts and finishes. */
    fun a(
        baseInfo: KitInitParams,
        webConfig: KitTagMarker?,
        params: k_2,
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        lifeCycle: BaseKitLifecycle,
    ): WebKitView {
        val view = WebKitView(context)
        view.initParams = params
        view.hybridContext = hybridContext
        view.setGlobalProps(params.q())
        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
                lifeCycle.onPageStart(view, url)
            }

            override fun onPageFinished(webView: WebView, url: String) {
                lifeCycle.onPageFinished(view, url)
            }
        }
        return view
    }
}
