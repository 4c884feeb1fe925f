/*
 * Supplies a SellOnTtEntranceOperator that checks connectivity, requests the app sub-page from the
 * seller API for an optional promotion channel and returns its data. The client is created once
 * per repository from the registered domain, and get always returns the same operator.
 */
package seller.task

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.NetworkUtils
import network2.ApiClientFactory
import orbu.state.PromotionChannelType
import seller.SellerApiClient
import seller.data.GetAppSubPageData
import repository.RepositoryHolder

class SellOnTtEntranceRepository : RepositoryHolder<SellOnTtEntranceOperator> {
    private val apiClient = run {
        // The domain provider is looked up by its registered interface path
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        ApiClientFactory.createService(baseUrl, SellerApiClient::class.java)
    }

    override fun get(): SellOnTtEntranceOperator = operator

    private val operator: SellOnTtEntranceOperator =
        object : SellOnTtEntranceOperator {
            // Narrows the interface's nullable return to non-null, so failures throw
            // IllegalStateException instead of returning null.
            override suspend fun fetchSellOnTtTaskInfo(sellWay: PromotionChannelType?): GetAppSubPageData {
                if (!NetworkUtils.isNetworkAvailable()) {
                    error("no network")
                }
                // A null sellWay sends a null channel value to getAppSubPage.
                val SellerApiResponse = apiClient.getAppSubPage(sellWay?.value)
                val response = NetworkUtils.awaitResponse(SellerApiResponse)
                // Only code 0 with non-null sections counts as success.
                if (response.code == 0 && response.data != null && response.data?.sections != null) {
                    return response.data!!
                }
                throw IllegalStateException(response.message)
            }
        }


}
