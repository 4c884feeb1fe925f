/*
 * Rewrites request URLs whose host equals the primary or secondary domain from the registered
 * domain provider by passing them through the registered UrlProcessor's processDomain. Other hosts
 * and the region path keep their original URL. The rebuilt request copies the original headers,
 * method and body.
 */
package net.landevex

import android.net.Uri
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import app.registry.ServiceRegistry
import app.common.UrlProcessor

class DomainRewriteInterceptor : Interceptor {

    private fun rewriteUrl(url: String): String {
        // Both domains are read from the registry on every request rather than cached, so a change
        // in the provider's domains applies to the next request.
        val domain = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain()
        val domain2 = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getSecondaryDomain()
        val uri = Uri.parse(url)
        // The region path is checked first, so it stays unchanged even when its host matches one
        // of the domains.
        if (uri.getPath() == "/passport/app/region/") {
            return url
        } else if (uri.getHost() != domain && uri.getHost() != domain2) {
            return url
        } else {
            return ServiceRegistry.first(
                UrlProcessor::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITTPIdentifier"
            )
                .processDomain(url)
        }
    }

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        val url = request.url
        val rewriteUrl = rewriteUrl(url)

        val requestBuilder = request
            .newBuilder()
            .url(rewriteUrl)
            .headers(request.headers)
            .method(request.method,request.body)
        return chain.proceed(requestBuilder.build())
    }
}
