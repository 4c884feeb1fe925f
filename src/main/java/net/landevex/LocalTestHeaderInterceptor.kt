/*
 * Adds environment headers from the local test settings before the request proceeds: BOE adds
 * X-TT-ENV, PPE adds X-USE-PPE and X-TT-ENV, and any other setting adds none.
 */
package net.landevex

import app.shop.LocalTestDepend
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header as CookieHolder
import com.bytedance.retrofit2.intercept.Interceptor
import app.registry.ServiceRegistry
class LocalTestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*>? {
        val request = chain.request()

        val headers = ArrayList<CookieHolder>()
        val tempHeaders = LinkedHashMap<String, String>()

        val localTestDepend = ServiceRegistry.first(
            LocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
        )
        val local = localTestDepend.getSettings()

        // BOE is checked first, so it wins when both flags are set and X-USE-PPE is then not sent.
        if (local.isBoe) {
            tempHeaders["X-TT-ENV"] = local.laneValue
        } else if (local.isPpe) {
            tempHeaders["X-USE-PPE"] = "1"
            tempHeaders["X-TT-ENV"] = local.laneValue
        }

        tempHeaders.keys.forEach {
            headers.add(CookieHolder(it, tempHeaders[it]))
        }

        // The added headers come before the original ones, and original headers with the same
        // names are kept alongside them, not replaced.
        val originHeaders = request.headers
        headers.addAll(originHeaders)
        val requestBuilder = request
            .newBuilder()
            .headers(headers)
            .method(request.method,request.body)
        return chain.proceed(requestBuilder.build())
    }
}
