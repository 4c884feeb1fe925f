/*
 * Supplies a SellerCreator through the RepositoryHolder contract. Two API clients are built when
 * the holder is constructed. Every createSeller call is forwarded to realCreateSeller together
 * with both clients.
 */
package app.seller

import app.account.model.ApiResponse
import client.ClientApiClient
import com.bytedance.janus.mobile.BaseResponse
import network2.ApiClientFactory
import app.registry.ServiceRegistry
import assem.viewmodel.AsyncResult
import seller.SellerApiClient
import sellerregister.realCreateSeller
import repository.RepositoryHolder
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
class SellerCreatorImpl : RepositoryHolder<SellerCreator> {

    private val sellerApi = ApiClientFactory.create(
        "https://${ServiceRegistry.getService(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
        SellerApiClient::class.java
    )
    private val clientApi = ApiClientFactory.create(
        "https://${ServiceRegistry.getService(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
        ClientApiClient::class.java
    )

    /**
     * Keeps no state of its own, so all call arguments and both clients pass straight through.
     */
    private val creator = object : SellerCreator {
        override suspend fun createSeller(
            baseGeoIdL0: String,
            phoneMarketingReach: Boolean?,
            passportResponse: ApiResponse?,
            autoJoinAffiliate: Boolean?,
        ): AsyncResult<BaseResponse<Any>> = realCreateSeller(
            baseGeoIdL0, phoneMarketingReach, passportResponse, autoJoinAffiliate,
            sellerApi,
            clientApi,
        )
    }

    /**
     * Returns the same creator instance on every call.
     */
    override fun getOperator(): SellerCreator = creator
    override fun release() = super.release()
}
