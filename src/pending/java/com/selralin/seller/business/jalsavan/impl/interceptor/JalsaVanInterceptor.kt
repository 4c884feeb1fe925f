/*
 * Rewrites request URLs that point at the default survey host to a host chosen by the shop's
 * region, then sends the rebuilt request down the chain. findDomain reads the region on every
 * call, and the response passes through unchanged.
 */
package com.selralin.seller.business.jalsavan.impl.interceptor

import android.net.Uri
import com.bytedance.i18n.magellan.infra.region.api.model.Region
import com.bytedance.retrofit2.SsResponse
import popup2.DeviceInfoProvider as IJalsaVanUserConfig
import com.bytedance.retrofit2.intercept.Interceptor as ChainInterceptor
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.retrofit2.intercept.Interceptor

class JalsaVanInterceptor : Interceptor {

    // Sends requests for the default host to the host of the shop's region.
    private fun replaceWebVaDomain(orgUrl: String): String {
        val domain = Uri.parse(orgUrl).host
        // The host match is case-sensitive, and a URL without a parsable host is returned as is.
        return if (domain != null && domain.contains(VA_DOMAIN, false)) {
            // The replacement covers the whole URL string, so the default host also changes if it
            // appears in the path or query.
            orgUrl.replace(VA_DOMAIN, findDomain(), false)
        } else {
            orgUrl
        }
    }

    override fun intercept(chain: ChainInterceptor.Chain): SsResponse<*> {
        val request = chain.request()
        val x = request.newBuilder()
        val url = request.getUrl()

        // Headers, method and body are copied from the original, so only the URL differs.
        val response = chain.proceed(
            x
                .url(replaceWebVaDomain(url))
                .headers(request.getHeaders())
                .method(
                    request.getMethod(),
                    request.getBody(),
                )
                .build(),
        )
        return response
    }

    companion object {
        private const val VA_DOMAIN = "survey-default.example"

        fun findDomain(): String {
            // For example, region SG gives survey-asia.example, while an unlisted region gives the
            // default host and leaves the URL unchanged.
            return when (
                ServiceLocator.getService(
                    IJalsaVanUserConfig::class.java,
                    "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig"
                ).getShopRegion()
            ) {
                Region.SG.code -> "survey-asia.example"
                Region.I18nPrimary.code, Region.I18nSecondary.code -> "survey-intl.example"
                Region.US.code -> "survey-america.example"
                else -> "survey-default.example"
            }
        }
    }
}
