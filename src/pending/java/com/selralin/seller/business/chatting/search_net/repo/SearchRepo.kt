/*
 * Runs a conversation search against the customer-service API and turns the response into a pair
 * of status code and result. SearchRepo exposes a single ConversationSearcher as its searcher.
 * That searcher builds its API client once, when it is created, from a domain fetched from the
 * service registry, and reuses the client for every search.
 */
package com.selralin.seller.business.chatting.search_net.repo

import ev1.SearchFilter
import fq1.ConversationResult
import dispatchers.AppDispatchers
import gk1.ConversationSearch
import im.cs.shop.serv.CustomerServiceAPI4bClient
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import ka.Repo
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry as ServiceLocator
import network2.ApiClientFactory
import network.await

class SearchRepo
    : Repo<ConversationSearch> {

    private class ConversationSearcher : ConversationSearch {

        val api: CustomerServiceAPI4bClient =
            ApiClientFactory.getClient(
                "https://${
                    ServiceLocator.getService(
                        IDomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).value
                }/",
                CustomerServiceAPI4bClient::class.java
            )


        override suspend fun searchConversation(
            request: SearchFilter,
            pageToken: String,
            shopIds: Int?,
            rangeIndex: Int?
        ): Pair<Int?, ConversationResult?> {
            // The blocking network call and its await run on the I/O dispatcher. The four
            // arguments go into the request unchanged.
            return withContext(AppDispatchers.ioDispatcher()) {
                api.searchConversationEs(
                    CustomerServiceAPI4bClient.SearchConversationEsRequest(request, pageToken, shopIds, rangeIndex)
                ).await().let {
                    // A nonzero code or missing data gives (code, null), so callers must check the
                    // result for null. For example, code 5 gives (5, null), and code 0 with null
                    // data gives (0, null).
                    if (it.code != 0 || it.data == null) {
                        Pair(it.code, null)
                    } else {
                        // Success always reports code 0. The three data fields go into the result
                        // as they are and may still be null.
                        Pair(
                            0, ConversationResult(
                                conversations = it.data?.conversations,
                                matchResultList = it.data?.matchResultList,
                                matchConvId = it.data?.matchResult
                            )
                        )
                    }
                }
            }
        }
    }

    override val searcher: ConversationSearch = ConversationSearcher()

    companion object
}
