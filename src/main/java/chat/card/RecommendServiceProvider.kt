/*
 * Provides one recommendation service per provider, backed by a JSON API client on the domain from
 * the service registry. Both calls check connectivity first, then await the API response. Any
 * exception, including the no-network one, is logged under the same tag. It is then replaced by an
 * empty list or null, so callers never see a throw from these calls.
 */
package chat.card

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.registry.ServiceRegistry
import com.bytedance.janus.mobile.BaseResponse
import fenrevel.ScsI18NServiceClient
import brireza.RobotAnswer
import logging.logDebugThrowable
import network.NetworkUtils
import repository.RepositoryHolder

class RecommendServiceProvider : RepositoryHolder<RecommendService> {
    private val service: RecommendService = RecommendServiceImpl()

    override fun get(): RecommendService = service

    private class RecommendServiceImpl : RecommendService {
        private val client: ScsI18NServiceClient = ApiClientFactory.createJsonApiClient(
            "https://${ServiceRegistry.get(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
            ScsI18NServiceClient::class.java
        )

        override suspend fun requestAssistTalk(assistRequest: ScsI18NServiceClient.AssistRequest): List<RobotAnswer> =
            runCatching {
                if (!NetworkUtils.isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }
                val response = client.assistTalk(assistRequest)
                // Missing data or missing answers fall back to an empty list instead of failing.
                val recommendList = NetworkUtils.await(response).data?.answers ?: emptyList()
                if (recommendList.isNotEmpty()) {
                    // Keeps at most three answers: five answers give the first three, and two
                    // answers give both.
                    val count = recommendList.size.coerceAtMost(3)
                    if (count > 0) recommendList.subList(0, count) else emptyList()
                } else emptyList()
            }.getOrElse {
                logDebugThrowable("RecommendRepo", "failed to requestAssistTalk", it)
                emptyList()
            }

        override suspend fun assistCallback(assistCallbackRequest: ScsI18NServiceClient.AssistCallbackRequest): BaseResponse<Any>? =
            runCatching {
                if (!NetworkUtils.isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }
                // Returns the whole response rather than only its data field, so callers can
                // inspect it.
                NetworkUtils.await(client.assistCallback(assistCallbackRequest))
            }.getOrElse {
                logDebugThrowable("RecommendRepo", "failed to assistCallback", it)
                null
            }
    }
}
