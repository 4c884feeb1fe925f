/*
 * Base class for a WebView service whose hooks all have defaults: each query returns false or null
 * and each lifecycle callback does nothing. Subclasses therefore override only what they support.
 * A subclass registers itself through the protected companion helper, which forwards the instance
 * to TTWebViewServiceRegistry.
 */
package com.bytedance.lynx.hybrid.webkit.ttwebview

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.forest.model.ForestRequest
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.TTWebViewServiceRegistry
import com.bytedance.lynx.hybrid.webkit.WebKitView
import task.ResourceTask

open class ITTWebViewService: ResourceTask() {

    /**
     * The default returns null, so callers must null-check the handle before calling remove().
     */
    open fun injectScript(webView: WebView, script: String, allowedOriginRules: Set<String>): RemovableHandle? = null

    open fun isSupported(webView: WebView): Boolean = false

    open fun intercept(webView: WebView, response: ForestRequest): WebResourceResponse? = null

    open fun isNeedHandle(webView: WebView): Boolean = false

    open fun onWebViewCreated(webKitView: WebKitView) { }

    open fun onWebViewDestroyed(webKitView: WebKitView) { }

    open fun isEnable(hybridContext: HybridContext): Boolean = false

    open fun onWebViewAttach(webKitView: WebKitView) { }

    open fun onLoadStarted(webKitView: WebKitView, url: String) { }

    companion object {
        protected fun onTTWebViewServiceRegister(service: ITTWebViewService) = TTWebViewServiceRegistry.registerTTWebViewService(service)
    }

    /**
     * Declared as a fun interface, so a lambda can serve as the handle.
     */
    fun interface RemovableHandle {

        fun remove()

    }
}
