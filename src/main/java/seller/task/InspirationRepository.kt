/*
 * Supplies an InspirationOperator whose single call checks connectivity, requests inspiration info
 * from the seller API and returns its data. The API client is built once per repository from the
 * registered domain, and get always hands back the same operator instance.
 */
package seller.task

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.NetworkUtils
import network2.ApiClientFactory
import seller.SellerApiClient
import seller.data.GetInspirationInfoData
import repository.RepositoryHolder

class InspirationRepository : RepositoryHolder<InspirationOperator> {
    /**
     * Built when the repository is constructed, so the domain provider must already be registered
     * by then.
     */
    private val apiClient = run {
        // The domain provider is looked up by its registered interface path
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        ApiClientFactory.createService(baseUrl, SellerApiClient::class.java)
    }

    override fun get(): InspirationOperator = operator

    private val operator: InspirationOperator =
        object : InspirationOperator {
            override suspend fun fetchInspirationInfo(): GetInspirationInfoData {
                if (!NetworkUtils.isNetworkAvailable()) {
                    error("no network")
                }
                val sellerApiResponse = apiClient.getInspirationInfo()
                val response = NetworkUtils.awaitResponse(sellerApiResponse)
                // Success needs code 0 and a non-null inspirationLists; any other reply throws
                // IllegalStateException with the server message, as does missing network via
                // error.
                if (response.code == 0 && response.data != null && response.data?.inspirationLists != null) {
                    return response.data!!
                }
                throw IllegalStateException(response.message)
            }
        }
}
