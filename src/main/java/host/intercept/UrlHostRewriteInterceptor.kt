/*
 * Redirects requests aimed at the default web host to a region host chosen from the appId of the
 * device info service in the service registry. intercept rebuilds each request with the new URL
 * and copies across its headers, method and body before passing it down the chain.
 */
package host.intercept

import android.net.Uri
import com.bytedance.retrofit2.intercept.Interceptor as RequestInterceptor
import app.registry.ServiceRegistry
import com.bytedance.retrofit2.SsResponse
import geo.CountryCode
import com.bytedance.retrofit2.intercept.Interceptor
import popup2.DeviceInfoProvider

class UrlHostRewriteInterceptor : RequestInterceptor {
    private fun rewriteUrl(rawUrl: String): String {
        val originUrl = Uri.parse(rawUrl)
        // A URL with no host is returned unchanged.
        val host = originUrl.host ?: return rawUrl
        // Replaces the default host in the authority part only; path and query are left
        // untouched.
        return if (host.contains("web-va.shop.example")) originUrl.buildUpon().encodedAuthority(originUrl.encodedAuthority?.replace("web-va.shop.example", getTargetHost())).build().toString() else rawUrl
    }

    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        val builder = request.newBuilder()
        val url = request.url
        val newUrl = rewriteUrl(url)

        return chain.proceed(
            builder.url(newUrl)
                .headers(request.headers)
                .method(request.method, request.body)
                .build()
        )
    }

    companion object {
        // Picks the web host that matches the configured region.
        fun getTargetHost(): String {
            // The registry lookup runs again for every request whose host matches.
            return when (
                ServiceRegistry.firstService(
                    DeviceInfoProvider::class.java,
                    "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig"
                ).appId
            ) {
                CountryCode.Singapore.instance.code -> {
                    "web-sg.shop.example"
                }

                // The United Kingdom and Spain share one host.
                CountryCode.UnitedKingdom.instance.code, CountryCode.Spain.instance.code -> {
                    "web-i18n.shop.example"
                }

                CountryCode.UnitedStates.instance.code -> {
                    "www.shop-us.example"
                }
                else -> {
                    "web-va.shop.example"
                }
            }
        }
    }
}
