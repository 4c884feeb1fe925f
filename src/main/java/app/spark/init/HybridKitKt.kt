/*
 * Builds the hybrid kit configuration from settings and registered services. buildKitConfig sets
 * the enabled flag, the web extension hosts and a view factory. Each time the factory runs, it
 * reads the container schema and creates a preloaded WebView only when the schema asks for one. If
 * the preload config is enabled, it then emits a tracking event, and the shared webviewPreloaded
 * flag takes the same result.
 */
package app.spark.init

import analytics.events.PageEventTracker
import app.async.jsonOf
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.support.SupportConfig
import app.uri.RouteResolver
import com.bytedance.i18n.magellan.spark_kit.spark.LinkUrlProvider
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import hybrid.config2.isMelverenProxyEnabled
import hybrid.preload.WebViewPreCreator
import kitconfig.KitConfig
import kitconfig.KitViewFactory
import kitconfig.WebExtensionConfig
import schemaparser.SchemaParser
import settings.SettingsManager2
import com.bytedance.i18n.magellan.spark_kit.web.IPreloadWebViewConfig as PreloadWebViewConfig

var storedName: String? = null

/**
 * Set on each view factory call while the preload config is enabled, so it reflects only the most
 * recent container.
 */
var webviewPreloaded = false

internal fun buildKitConfig(): KitConfig = KitConfig().apply {
    val hybridConfig = SettingsManager2.get(HybridSettingConfig::class.java).getHybridConfig()
    // Debuggable builds follow the support config's visibility, while release builds follow the
    // proxy flag in the hybrid settings.
    enabled = if (ServiceRegistry.first<AppContextProvider>().isDebuggable()) {
        ServiceRegistry.first<SupportConfig>().isVisible
    } else {
        hybridConfig.isMelverenProxyEnabled()
    }

    val linkBaseUrl = LinkUrlProvider.getLinkBaseUrl()
    // The domain provider's five domains, in main, app, api, web, link order, become the
    // extension's host list.
    val hostProvider = listOf(
        ServiceRegistry.first<DomainProvider>().getMainDomain(),
        ServiceRegistry.first<DomainProvider>().getAppDomain(),
        ServiceRegistry.first<DomainProvider>().getApiDomain(),
        ServiceRegistry.first<DomainProvider>().getWebDomain(),
        ServiceRegistry.first<DomainProvider>().getLinkDomain()
    )
    webExtensionConfig = WebExtensionConfig(linkBaseUrl, "qrcode", hostProvider)
    viewFactory = KitViewFactory { ctx, hybridContext ->
        runCatching {
            val schema = hybridContext.containerId
            val schemaMap = SchemaParser.getContainerParams(schema)
            // Only the exact string "1" opts in; a missing key or any other value makes the
            // factory return null.
            val isNeedUsePreloadWebview = schemaMap["use_preload_webview_container"] == "1"
            if (!isNeedUsePreloadWebview) return@runCatching null

            val factory = WebViewPreCreator.createViewFactory()
            factory.create(ctx, hybridContext)
        }.onFailure {
            Ensure.reportThrowable(it)
        }.getOrNull().apply {
            runCatching {
                if (ServiceRegistry.first<PreloadWebViewConfig>().isEnabled()) {
                    val trackInfo = jsonOf()
                    if (this == null) {
                        webviewPreloaded = false
                        trackInfo.put("webview_preload_success", "false")
                    }
                    if (this != null) {
                        webviewPreloaded = true
                        trackInfo.put("webview_preload_success", "true")
                    }
                    // When hybridParams is null, the route resolver receives the string "null".
                    val url = RouteResolver.resolveRoute(hybridContext.hybridParams?.uri.toString())
                    trackInfo.put("url", url)

                    PageEventTracker().newEvent(
                        "webview_preload"
                    ).put(
                        "content_name", trackInfo.toString()
                    ).emit()
                }
            }.onFailure {
                Ensure.reportThrowable(it)
            }
        }
    }
}
