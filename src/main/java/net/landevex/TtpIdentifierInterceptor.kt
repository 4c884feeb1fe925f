/*
 * Replaces every request URL with the result of the registered UrlProcessor's processUrl, looked
 * up on each request. Unlike the domain rewrite, it applies to all hosts and paths.
 */
package net.landevex

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import app.registry.ServiceRegistry
import app.common.UrlProcessor

class TtpIdentifierInterceptor : Interceptor {

    private fun toTtpUrl(url: String): String {
        return ServiceRegistry.first(
            UrlProcessor::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITTPIdentifier"
        )
            .processUrl(url)
    }

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        val url = request.url
        val rewriteUrl = toTtpUrl(url)

        val requestBuilder = request.newBuilder().url(rewriteUrl)
        return chain.proceed(requestBuilder.build())
    }
}
