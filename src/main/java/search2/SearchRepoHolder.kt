/*
 * Supplies one search repository per holder, backed by the customer service search endpoint.
 * SearchRepoImpl builds a Retrofit client against the registry's domain, sends the search request
 * on the IO dispatcher, and turns the response into a code and SearchNetResult pair.
 */
package search2

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.chat.model2.SearchScope as SearchEsFromType
import executor.ExecutorDispatchers
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.CustomerServiceAPI4bClient.SearchConversationEsRequest
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import network.await
import repository.RepositoryHolder
import pigeon.state.SearchNetResult

class SearchRepoHolder : RepositoryHolder<SearchRepo> {

    /**
     * Created along with the holder, so get always returns this same instance and its client's
     * domain lookup happens only once, here.
     */
    private val repo = SearchRepoImpl()

    override fun get(): SearchRepo = repo

    companion object


    class SearchRepoImpl : SearchRepo {

        val client: CustomerServiceAPI4bClient = ApiClientFactory.RetrofitBuilder.create(
            baseUrl = "https://${
                ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).domain()
            }/",
            serviceClass = CustomerServiceAPI4bClient::class.java
        )

        override suspend fun searchConversation(
            searchEsFromType: SearchEsFromType,
            content: String,
            pageNo: Int?,
            pageSize: Int?
        ): Pair<Int?, SearchNetResult?> {
            return withContext(ExecutorDispatchers.getIoDispatcher()) {
                val resp = client.searchConversationEs(
                    SearchConversationEsRequest(
                        searchEsFromType,
                        content,
                        pageNo,
                        pageSize,
                    )
                ).await()
                // Any code other than 0 gives (code, null), and a code of 0 with no data gives (0,
                // null), so callers must check the second element as well as the code.
                if (resp.code != 0 || resp.data == null) {
                    Pair(resp.code, null)
                } else {
                    // On success the code is reported as 0 and the orders, customers and messages
                    // of the response data are copied into SearchNetResult.
                    val result = resp.data
                    Pair(
                        0, SearchNetResult(
                            orders = result?.orders,
                            customers = result?.customers,
                            messages = result?.messages,
                        )
                    )
                }
            }

        }
    }
}
