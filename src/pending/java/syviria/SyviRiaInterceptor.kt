/*
 * A retrofit interceptor that sends each request down one of three routes: provider, consumer or
 * plain pass-through. resolveRoute picks the route from headers or registered injectors, and
 * intercept dispatches on it. handleProvider and handleConsumer get extra headers from
 * TicketGuardFramework.service and send the amended request. They then pass the response headers
 * back to the service. If the service is absent or returns null content, the original request goes
 * out unchanged.
 */
package syviria

import android.util.Pair
import com.bytedance.android.sdk.ticketguard.HandleConsumerResponseParam
import com.bytedance.android.sdk.ticketguard.ProviderRequestParam
import com.bytedance.android.sdk.ticketguard.TicketGuardFramework
import com.bytedance.android.sdk.ticketguard.TicketGuardInjectManager
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header as CookieHolder
import com.bytedance.retrofit2.client.Request as HttpRequest
import com.bytedance.retrofit2.intercept.Interceptor
import app.compat.CompatHelper

class SyviRiaInterceptor : Interceptor {
    private val TAG = "SyviRiaInterceptor"

    /**
     * Provider takes precedence. The tt-ticket-guard-tag header, or failing that the first
     * non-empty type from providerInjectorSet, gives Provider. Otherwise the
     * tt-ticket-guard-target header, or the first non-empty target from consumerInjectorSet, gives
     * Consumer. With neither, StatusMessageColumn means no handling. An empty string counts as
     * absent, so a tag header of "" still falls back to the injectors.
     */
    private fun resolveRoute(
            chain: Interceptor.Chain,
            byTag: Map<String, CookieHolder>
    ): VerifyType {
        val tagHeaderType = byTag["tt-ticket-guard-tag"]?.value
        val providerType = if (tagHeaderType.isNullOrEmpty()) {
            var type: String? = null
            for (injector in TicketGuardInjectManager.providerInjectorSet) {
                val typeFromInjector = injector.extractType(chain)
                if (!typeFromInjector.isNullOrEmpty()) {
                    type = typeFromInjector
                    // Injector iteration order decides the result; the scan stops at the first
                    // non-empty type.
                    break
                }
            }
            type
        } else {
            tagHeaderType
        }

        if (!providerType.isNullOrEmpty()) {
            return VerifyType.Provider(providerType)
        }

        val headerTarget = byTag["tt-ticket-guard-target"]?.value
        val target =
                if (headerTarget.isNullOrEmpty()) {
                    var result: String? = null
                    for (injector in TicketGuardInjectManager.consumerInjectorSet) {
                        val targetFromInjector: String? = injector.extractTarget(chain)
                        if (!targetFromInjector.isNullOrEmpty()) {
                            result = targetFromInjector
                            break
                        }
                    }
                    result
                } else {
                    headerTarget
                }

        if (!target.isNullOrEmpty()) {
            return VerifyType.Consumer(target)
        }

        return VerifyType.StatusMessageColumn
    }

    private fun handleConsumer(
            chain: Interceptor.Chain,
            target: String
    ): SsResponse<*> {
        CompatHelper.logPlain(TAG, "handleConsumer: start")
        val originReq = chain.request()
        // 先清除 target 字段
        val filteredHeaders = originReq.headers.toMutableList()
        // This removes every copy of the header by exact, case-sensitive name, so the target never
        // reaches the server.
        filteredHeaders.removeAll { it.name == "tt-ticket-guard-target" }

        val sdk = TicketGuardFramework
        // The ticket name is fixed to "interceptor", and reeOnly and needEncrypt keep their false
        // defaults.
        val result = sdk.service?.getConsumerRequestContent(
            ConsumerRequestParam(
                target,
                originReq.host,
                originReq.path ?: "",
                "interceptor"
            )
        ) ?: return chain.proceed(originReq)


        val headers = HeaderConverter.toHeaders(result.headers)
        // Service headers are appended after the originals, so a name present in both is sent
        // twice.
        filteredHeaders.addAll(headers)

        val req = originReq.newBuilder()
            .headers(filteredHeaders)
            .build()

        val po = chain.proceed(req)
        // 解析 Server 下发的 Response 数据
        val headerHolderList = HeaderConverter.toPairs(po.headers)
        // The response is returned whatever handleConsumerResponse does, and its result is not
        // used.
        sdk.service?.handleConsumerResponse(
            HandleConsumerResponseParam(
                result,
                headerHolderList
            )
        )
        return po
    }


    private fun handleProvider(
            chain: Interceptor.Chain,
            type: String
    ): SsResponse<*> {
        CompatHelper.logPlain(TAG, "handleProvider: start")
        val originReq = chain.request()
        val sdk = TicketGuardFramework
        // A null host or path becomes an empty string before it reaches ProviderRequestParam,
        // together with two false flags.
        val result = sdk.service?.getProviderContent(
            ProviderRequestParam(
                originReq.host ?: "",
                originReq.path ?: "", false, false
            )
        ) ?: return chain.proceed(originReq)

        val headerPairList: List<Pair<String, String>>? = result.headers
        val headers = originReq.headers.toMutableList()
        var req = originReq
        // Without headers from the service, the original request object is sent as is. Unlike the
        // consumer route, the tag header is not stripped.
        if (headerPairList != null) {
            headers.addAll(HeaderConverter.toHeaders(headerPairList))
            req = originReq.newBuilder()
                .headers(headers)
                .build()
        }
        System.currentTimeMillis()
        val po = chain.proceed(req)
        System.currentTimeMillis()
        CompatHelper.logPlain(TAG, "handleProvider: provider request respond.")
        val responseHeaderPairList: List<Pair<String, String>> =
            HeaderConverter.toPairs(po.headers)
        // The response headers are reported together with the provider type, a true flag and the
        // content used to sign the request.
        sdk.service?.handleProviderResponse(
            ProviderResponseParam(
                type, true,
                result,
                responseHeaderPairList
            )
        )
        return po
    }

    /**
     * Lookups are by exact name, so a header spelled in different case is not found. If a name
     * repeats, the last header wins.
     */
    private fun indexHeadersByName(headers: List<CookieHolder>?): Map<String, CookieHolder> {
        val index = mutableMapOf<String, CookieHolder>()
        headers?.forEach { header ->
            index[header.name] = header
        }
        return index
    }

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val req: HttpRequest = chain.request()
        val headerIndex = indexHeadersByName(req.headers)
        val ver = resolveRoute(chain, headerIndex)
        // Only routed requests are logged, so pass-through traffic adds no log lines.
        if (ver !is VerifyType.StatusMessageColumn) {
            CompatHelper.logPlain(TAG, "intercept: req.path=${req.path},type=$ver")
        }
        return when (ver) {
            VerifyType.StatusMessageColumn -> {
                chain.proceed(req)
            }

            is VerifyType.Provider -> {
                handleProvider(chain, ver.type)
            }

            is VerifyType.Consumer -> {
                handleConsumer(chain, ver.target)
            }
        }
    }
}
