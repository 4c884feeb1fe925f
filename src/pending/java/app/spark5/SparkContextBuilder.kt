/*
 * Builds a SparkContext for a tab page. It first resolves the URL, which in debuggable builds may
 * come from the local test service. It then attaches status views, a load callback and global
 * props tagged as a tab container. It adds group, session and preload params and a kit-init
 * handler that sets up the web kit. After the apply block, schema params from the resolved URL are
 * appended. Hybrid params are set with the same URL, a view client that logs errors, and the group
 * name. The channel check that may lock resources reads the original pageUrl, not the resolved
 * one.
 */
package app.spark5

import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import app.compat.CompatHelper
import app.dispatch.KitInitParamHandler
import app.hybrid.runtime.HybridParams
import app.hybrid.runtime.HybridParamsHost
import app.intent.IntentExtras
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.LocalTestDepend
import app.webview.compat.UserAgentCompat
import boe2.BoeHeaderInterceptor
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.i18n.magellan.spark_kit.spark.SparkKitEvent
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.bytedance.lynx.hybrid.webkit.g_2
import com.bytedance.lynx.hybrid.webkit.k_2
import com.bytedance.lynx.hybrid.webkit.m_2
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxViewClient
import com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService as GlobalPropsService
import settings.SettingsManager2
import spark.schema.params.SparkSchemaParamsManager
import webkitsupport.LynxImageCache
import webkitsupport.WebKitDelegate

object SparkContextBuilder {
    /**
     * Does its work only when the host is also a k_2; any other host is left untouched.
     */
    class TabKitInitParamHandler : KitInitParamHandler {

        /**
         * For each configured web view, attaches an image cache and copies the settings' rule on
         * needing a user gesture for media playback into the view's own settings.
         */
        class WebViewConfigurer : m_2 {
            override fun a(webSettings: WebSettings, webView: WebView) {
                LynxImageCache.from(webView.context).setEnabled(true).attach(webView)
                UserAgentCompat.setMediaPlaybackGestureRequired(
                    webView.settings,
                    webSettings.mediaPlaybackRequiresUserGesture
                )
            }
        }

        override fun configure(kitInitParam: HybridParamsHost) {
            // The early return skips every step below, so a non-k_2 host gets no delegate,
            // configurer, interceptor or creator.
            val kitInitParamCompat = kitInitParam as? k_2 ?: return
            kitInitParam.B(WebKitDelegate())
            kitInitParamCompat.A(WebViewConfigurer())
            kitInitParamCompat.g(SparkKitEvent::class.java) { }
            val state =
                ServiceRegistry.first(LocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend")
                    .getSettings()
            // Only BOE or PPE settings add the header interceptor; any other environment gets
            // none.
            if (state.isBoe() || state.isPpe()) {
                kitInitParamCompat.G(BoeHeaderInterceptor.getInterceptor())
            }
            val webViewCreator = g_2()
            webViewCreator.c(false)
            kitInitParamCompat.H(webViewCreator)
        }
    }

    /**
     * Returns true when the configured channel list lacks the given value. A page with no channel
     * query parameter passes null, which is looked up like any other value.
     */
    private fun isChannelNotInList(channel: String?): Boolean {
        val config = SettingsManager2.get(HybridSettingConfig::class.java)
        val channels = config.hybridConfig.channels
        return !channels.contains(channel)
    }


    /**
     * groupName is used three times: as the group param, as the session_id param and as the hybrid
     * params' group name.
     */
    fun build(pageUrl: String, groupName: String): SparkContext {
        val appContext = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // Debuggable builds may replace the page URL with one from the local test service
        val resolvedUrl = if (appContext.isDebuggable()) {
            // If the local test service gives no region value, the passed pageUrl is kept even in
            // debuggable builds.
            ServiceRegistry.first(
                IntentExtras::class.java,
                "com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi"
            ).region ?: pageUrl
        } else pageUrl
        val spark = SparkContext().apply {
            withUrl(resolvedUrl)
            withStatusViewProvider(StatusViewProvider())
            withMultiLoadCallback(MultiLoadCallback())
            val map = ServiceRegistry.first(
                GlobalPropsService::class.java,
                "com/bytedance/i18n/magellan/spark_kit/service/IGlobalPropsService"
            )
                .createGlobalProps()
            // A new map of the global props gets the container type before it is passed as runtime
            // info.
            map["container_type"] = "tab"
            withRuntimeInfo(map)
            withParam("group", groupName)
            withParam("session_id", groupName)
            withParam("use_preload_webview_container", "0")
            withKitInitParamHandler(TabKitInitParamHandler())
            // Any exception from parsing or reading settings is swallowed, so the context is still
            // built, only without lock_resource. For "...?channel=x", lock_resource is set to true
            // when x is missing from the list and left unset when it is present.
            runCatching {
                Uri.parse(pageUrl).also {
                    if (isChannelNotInList(it.getQueryParameter("channel"))) {
                        withParam("lock_resource", true)
                    }
                }
            }
        }
        // This runs after the apply block, so the URL, params and kit-init handler are already in
        // place when the schema params are appended.
        SparkSchemaParamsManager.appendParams(Uri.parse(resolvedUrl), spark)
        spark.setHybridParams(
            HybridParams(
                pageUrl = Uri.parse(resolvedUrl)
            ).apply {
                setLynxViewClient(
                    object : LynxViewClient() {
                        // Keeps the base handling, then logs the error's string form at debug
                        // level; a null error logs "null".
                        override fun e(error: LynxError?) {
                            super.e(error)
                            CompatHelper.logDebug(
                                "SparkContextBuilder",
                                error.toString()
                            )
                        }
                    }
                )
                setGroupName(groupName)
            }
        )
        return spark
    }
}
