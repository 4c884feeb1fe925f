/*
 * Provides one conversation-info service per provider, backed by a JSON API client whose base URL
 * comes from the domain in the service registry. Each lookup checks connectivity, calls the API,
 * awaits the response and returns its data. Any failure is logged and returned as null.
 */
package chat.card

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.registry.ServiceRegistry
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetConversationInfoV2RespData
import logging.logDebugThrowable
import network.NetworkUtils
import repository.RepositoryHolder

class ConversationInfoServiceProvider : RepositoryHolder<ConversationInfoService> {
    /**
     * Created once with the provider, so every get() call returns the same instance.
     */
    private val service: ConversationInfoService = ConversationInfoServiceImpl()

    override fun get(): ConversationInfoService = service

    private class ConversationInfoServiceImpl : ConversationInfoService {
        private val client: CustomerServiceAPI4bClient = ApiClientFactory.createJsonApiClient(
            "https://${ServiceRegistry.get(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
            CustomerServiceAPI4bClient::class.java
        )

        override suspend fun getConversationInfo(request: CustomerServiceAPI4bClient.GetConversationInfoV2Request): GetConversationInfoV2RespData? =
            runCatching {
                // Throwing here sends the no-network case through getOrElse, so it is logged and
                // returns null just like an API error.
                if (!NetworkUtils.isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }
                val response = client.getConversationInfoV2(request)
                NetworkUtils.await(response).data
            }.getOrElse {
                logDebugThrowable("ServerConversationInfoRepo", "failed to getConversationInfo", it)
                null
            }
    }
}
