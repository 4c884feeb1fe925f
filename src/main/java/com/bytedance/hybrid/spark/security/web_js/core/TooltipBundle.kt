package com.bytedance.hybrid.spark.security.web_js.core

import android.net.Uri
import android.webkit.WebView
import com.bytedance.hybrid.spark.security.impl.service.FE.InjectCallback
import org.json.JSONObject
import zalrenex.ParamsInjectCallback

/**
 * Injects the front-end security script's params into a web page: the params that a
 * [ParamsInjectCallback] gives for the page (none for another callback) become the page's
 * window.__spark_fe_params, and the callback is told what the script returned.
 */
object TooltipBundle {
    const val PARAMS_GLOBAL = "__spark_fe_params"

    @JvmStatic
    fun inject(view: WebView, callback: InjectCallback) {
        val params = (callback as? ParamsInjectCallback)?.getParams(view, Uri.parse(view.url ?: ""))
        val json = params?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        view.evaluateJavascript("window.$PARAMS_GLOBAL = $json;") { result -> callback.onInjected(result) }
    }
}
