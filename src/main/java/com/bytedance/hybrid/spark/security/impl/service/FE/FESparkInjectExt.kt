/*
 * Injects a front-end script bundle through TooltipBundle each time a page starts loading over
 * http or https. onPageStarted first calls the parent, then checks the enable switch, then picks
 * one of two inject paths depending on whether the view's hybrid context reports isolation. The
 * isolated path sends a JSON parameter string with an allowLocation flag that is worked out per
 * data flow. The plain path sends no parameters. Both callbacks log success and then call the
 * parent callback.
 */
package com.bytedance.hybrid.spark.security.impl.service.FE

import logging.Logger2
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.security.web_js.core.TooltipBundle
import com.bytedance.lynx.hybrid.settings.HybridSettings
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.hybrid.webkit.WebViewClientExtension
import dependency.IsolateDependency
import app.hybrid.kit.KitView as HybridContextProvider
import com.bytedance.hybrid.spark.security.impl.service.FE.InjectCallback
import zalrenex.ParamsInjectCallback
import org.json.JSONObject
import permission.LocationPermissionChecker

class FESparkInjectExt(kit: Int) : WebViewClientExtension(kit) {

    companion object {
        /**
         * Set from outside to override the remote setting. While null, the setting decides. A
         * false here turns injection off even if the setting turns it on.
         */
        var feZalreNexBySDKEnable: Boolean? = null
    }

    /**
     * Only a WebKitView carries a hybrid context. Any other view, a missing context or a missing
     * IsolateDependency counts as not isolated.
     */
    private fun isIsolateEnabled(view: WebView): Boolean =
        if (view is WebKitView) {
            view.hybridContext
                ?.getDependency(IsolateDependency::class.java)?.isIsolate() ?: false
        } else {
            false
        }


    // The SDK flag takes precedence; otherwise the remote setting decides.
    private fun isFeInjectEnabled(): Boolean {
        // runCatching turns any exception from the config lookup or getBoolean into null. A
        // missing config or key then falls through to false.
        return feZalreNexBySDKEnable ?: runCatching {
            HybridSettings.getConfig("spark_fe_inject_config")
                ?.getBoolean("enable")
        }.getOrNull() ?: false
    }

    private fun injectFeJs(view: WebView) {
        TooltipBundle.inject(view,
            object : InjectCallback() {
                override fun onInjected(result: Any?) {
                    Logger2.info("FESparkInjectExt", "inject Success!")
                    super.onInjected(result)
                }
            }
        )
    }

    private fun isHttpUrl(s: String?): Boolean {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"))
    }

    /**
     * The data flow id is null when the view is not a HybridContextProvider or its context is not
     * a SparkContext. Even then it is still passed to the location check.
     */
    private fun injectWithDataFlow(view: WebView) {
        (view as? HybridContextProvider)?.hybridContext.let {
            (it as? SparkContext)?.getDataFlowId()
        }.let { dataFlowId ->
            TooltipBundle.inject(view,
                object : ParamsInjectCallback() {
                    override fun getParams(webView: WebView, uri: Uri): String {
                        val context = webView.context
                        return JSONObject().apply {
                            put(
                                "allowLocation", if (LocationPermissionChecker.isLocationAllowed(context, dataFlowId)) {
                                    1
                                } else {
                                    0
                                }
                            )
                        }.toString()
                    }

                    override fun onInjected(result: Any?) {
                        Logger2.info("FESparkInjectExt", "inject Success!")
                        super.onInjected(result)
                    }
                })
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (!isFeInjectEnabled())
            return
        // A null url, or a scheme such as file: or about:, skips injection. A null view is skipped
        // too, even when injection is enabled.
        if (isHttpUrl(url) && view != null) {
            if (isIsolateEnabled(view)) {
                injectWithDataFlow(view)
            } else {
                injectFeJs(view)
            }
        }
    }
}
