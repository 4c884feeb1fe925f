/*
 * Intercepts router intents for the lynx and web containers and launches them through
 * SparkKitLauncher. canHandle accepts every lynx authority, but admits web authorities only when
 * the wrapped url passes the settings allow lists. onInterceptRoute then rewrites the schema in
 * two steps: it first swaps the web domain, then appends global props to the already rewritten
 * url. The result goes to the launcher together with the intent's extras.
 */
package com.bytedance.i18n.magellan.spark_kit.router

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.i18n.magellan.infra.region.api.model.Region
import com.bytedance.i18n.magellan.spark_kit.spark.SparkKitLauncher
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.bytedance.router.RouteIntent
import intentutils.readExtra
import logging.Logger2
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import app.registry.ServiceRegistry as ServiceLocator
import settings.SettingsProvider
import com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService as GlobalPropsService
import app.common.ShopRegionParam
import uriutils.replaceQueryParameter

class SparkKitRouteInterceptor : RouteInterceptor {

    override fun canHandle(routeIntent: RouteIntent): Boolean {
        if (lynxAuthorities.contains(routeIntent.getUri().authority)) {
            return true
        }
        if (webAuthorities.contains(routeIntent.getUri().authority)) {
            // The inner target is the "url" query parameter of the route URL. It is admitted if
            // either its scheme or its host is on an allow list, and any exception while reading
            // it rejects the route.
            return try {
                val url = routeIntent.getUrl()
                if (url.isNullOrEmpty()) return false
                val wrapUrl = Uri.parse(url)
                val loadUrl = Uri.parse(wrapUrl.getQueryParameter("url"))
                val config = SettingsProvider.obtain(HybridSettingConfig::class.java).hybridConfig
                config.schemeAllowList().contains(loadUrl.scheme) || config.hostAllowList().contains(loadUrl.host)
            } catch (e: Throwable) {
                false
            }
        }
        return false
    }

    override fun onInterceptRoute(context: Context, routeIntent: RouteIntent): Boolean {
        // replaceWebDomain runs first, so the props are added to the url with its final host.
        val finalSchema = appendGlobalProps(
            routeIntent,
            replaceWebDomain(routeIntent.getUrl())
        )
        return SparkKitLauncher.launch(
            context,
            finalSchema,
            routeIntent.getExtra().getStringExtra("extra_json_string_for_web"),
            routeIntent.getExtra().readExtra("extra_spark_params")
        )
    }

    private fun appendGlobalProps(routeIntent: RouteIntent, schema: String): String {
        return runCatching {
            // The authority is read from the intent, not from the schema passed in; non-web routes
            // pass through unchanged.
            if (!webAuthorities.contains(routeIntent.getUri().authority)) {
                return@runCatching schema
            }
            val app = Uri.parse(schema)
            val web = Uri.parse(app.getQueryParameter("url"))
            val builder = web.buildUpon()
            ServiceLocator.getService(
                GlobalPropsService::class.java,
                "com/bytedance/i18n/magellan/spark_kit/service/IGlobalPropsService"
            ).props.forEach { entry ->
                if (web.getQueryParameter(entry.key) == null) {
                    builder.appendQueryParameter(entry.key, entry.value.toString())
                }
            }
            val newWebUrl = builder
                .build()
                .toString()
            app.replaceQueryParameter("url", newWebUrl).toString()
        }.onFailure {
            Logger2.reportException(it)
        }.getOrDefault(schema)
    }

    private fun replaceWebDomain(
        schema: String
    ): String {
        var result = schema
        val region = ServiceLocator.getService(
            ShopRegionParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam"
        ).regionCode()
        // Only the region whose code equals the WEB_DOMAIN_SWITCH site code gets the swap; every
        // other region returns the schema unchanged.
        if (region != Region.Site.WEB_DOMAIN_SWITCH.code()) {
            return schema
        }
        val app = Uri.parse(schema)

        // 仅处理 web 容器的 schema
        if (app.authority !in webAuthorities) return result
        val web = Uri.parse(app.getQueryParameter("url"))
        // Only an inner url whose host equals the default host moves to the alternate host. The
        // whole authority is replaced, while path and query are kept.
        if (web.host == ServiceLocator.getService(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).defaultHost()
        ) {
            val newWebUrl = web.buildUpon()
                .authority(
                    ServiceLocator.getService(
                        DomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).alternateHost()
                )
                .build()
                .toString()
            result = app.replaceQueryParameter("url", newWebUrl).toString()
        }
        return result
    }

    companion object {
        private val lynxAuthorities = listOf("lynxview", "lynxview_popup", "remote_debug_lynx")
        private val webAuthorities = listOf("webview", "webview_popup")
    }
}
