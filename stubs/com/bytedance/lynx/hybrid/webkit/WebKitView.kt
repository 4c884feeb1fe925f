// Stand-in for the hybrid kit's web kit view: a WebView that carries its init params and sends page events.
package com.bytedance.lynx.hybrid.webkit

import android.content.Context
import android.webkit.WebView
import app.hybrid.kit.KitView
import app.hybrid.runtime.HybridParamsHost
import org.json.JSONObject

open class WebKitView(context: Context) : WebView(context), KitView {

    var initParams: HybridParamsHost? = null

    /** The global props injected into this view, as the page reads them. */
    var globalProps: Map<String, Any>? = null

    /** Dispatches [eventName] to the page as a DOM event, with [params] as its detail. */
    fun sendEvent(eventName: String, params: Any?) {
        val detail = JSONObject.wrap(params) ?: JSONObject.NULL
        evaluateJavascript(
            "window.dispatchEvent(new CustomEvent(${JSONObject.quote(eventName)}, {detail: $detail}))",
            null
        )
    }
}
