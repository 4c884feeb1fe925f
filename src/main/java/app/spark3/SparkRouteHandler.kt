/*
 * Intercepts router intents that should open in Spark. canHandle accepts Lynx authorities
 * outright, and accepts web authorities only when the wrapped url parameter matches a settings
 * whitelist. onInterceptRoute then passes the url through resolveDomain, which may swap the inner
 * host, and through rewriteWebUrl, which appends global props. It then calls openSparkSchema with
 * the intent's extras.
 */
package app.spark3

import android.content.Context
import android.net.Uri
import app.common.ShopRegionParam as IShopRegionParam
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import settings.SettingsManager2
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.uri.replaceQueryParameter
import com.bytedance.i18n.magellan.spark_kit.spark.openSparkSchema
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.bytedance.router.RouteIntent
import app.compat.CompatHelper
import geo.CountryCode

class SparkRouteHandler : RouteInterceptor {

    companion object {
        private val LYNX_SCHEMES = listOf("lynxview", "lynxview_popup", "remote_debug_lynx")

        private val WEB_SCHEMES = listOf("webview", "webview_popup")
    }

    override fun canHandle(routeIntent: RouteIntent): Boolean {
        if (LYNX_SCHEMES.contains(routeIntent.uri.authority)) {
            return true
        }

        if (!WEB_SCHEMES.contains(routeIntent.uri.authority)) return false
        try {
            val url = routeIntent.url
            if (url.isNullOrEmpty()) return false
            val parsedUrl = Uri.parse(url)
            val parsedInnerUrl = Uri.parse(parsedUrl.getQueryParameter("url"))
            val config =
                SettingsManager2.get(HybridSettingConfig::class.java).getHybridConfig()
            // 内层 url 的 scheme 或 host 命中白名单时拦截
            if (config.sparkSchemeWhiteList.contains(parsedInnerUrl.scheme) ||
                config.sparkHostWhiteList.contains(parsedInnerUrl.host)
            ) return true
            return false
        } catch (e: Throwable) {
            return false
        }
    }

    override fun onInterceptRoute(context: Context, routeIntent: RouteIntent): Boolean {
        val url = routeIntent.url
        // Domain resolution runs first, so rewriteWebUrl appends global props to the already
        // rewritten inner url.
        return openSparkSchema(
            context,
            rewriteWebUrl(routeIntent, resolveDomain(url)),
            routeIntent.extra.getStringExtra(
                "extra_json_string_for_web"
            ),
            CompatHelper.getBundleExtra(
                routeIntent.extra,
                "extra_spark_params"
            )
        )
    }

    private fun resolveDomain(url: String): String {
        // 1. 仅印尼需要处理域名
        if (ServiceRegistry.first(
                IShopRegionParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam"
            ).get() != CountryCode.Indonesia.instance.code
        ) {
            return url
        }
        // 2. 处理 web 协议中包含 url 的函数
        val uri = Uri.parse(url)
        if (WEB_SCHEMES.contains(uri.authority)) {
            val origin = Uri.parse(uri.getQueryParameter("url"))
            if (origin.host == ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDefaultDomain()
            ) {
                // Only the authority is replaced; the path, query and fragment of the inner url
                // are kept.
                val modifyUrl = origin
                    .buildUpon()
                    .authority(
                        ServiceRegistry.first(
                            IDomainProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                        ).getTargetDomain()
                    )
                    .build()
                    .toString()
                return uri
                    .replaceQueryParameter("url", modifyUrl)
                    .toString()
            }
            return url
        }

        return url
    }

    private fun rewriteWebUrl(routeIntent: RouteIntent, schema: String): String {
        // runCatching is inline, so the early return of schema below exits rewriteWebUrl directly
        // for non-web routes.
        return runCatching {
            // 1. 命中 webview/webview_popup 路由协议
            if (!WEB_SCHEMES.contains(routeIntent.uri.authority)) return schema
            val originalUri = Uri.parse(schema)
            val innerUrlStr = originalUri.getQueryParameter("url")
            val innerUri = Uri.parse(innerUrlStr)
            val builder = innerUri.buildUpon()

            // *2. 注入全局属性
            val params = ServiceRegistry.first(
                IGlobalPropsService::class.java,
                "com/bytedance/i18n/magellan/spark_kit/service/IGlobalPropsService"
            ).props
            for ((key, value) in params) {
                if (innerUri.getQueryParameter(key) == null) {
                    builder.appendQueryParameter(key, value.toString())
                }
            }

            val finalInnerUrl = builder.build().toString()
            val finalUri = originalUri.replaceQueryParameter("url", finalInnerUrl)
            finalUri.toString()
        }.getOrElse {
            Ensure.reportThrowable(it)
            schema
        }
    }
}
