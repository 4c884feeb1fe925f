/*
 * Supplies a PaymentApi implementation through RepositoryHolder. Each fetch switches to the IO
 * dispatcher, looks up the domain provider and builds an HTTPS base URL from its domain. It then
 * creates a SellerApiClient for that URL and awaits the payment-manage-link call, so a new client
 * is built on every request.
 */
package app.payment

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import network.await
import network2.ApiClientFactory
import seller.GetPaymentManageLinkData
import seller.SellerApiClient
import repository.RepositoryHolder
import kotlinx.coroutines.withContext

class PaymentApiBuilder : RepositoryHolder<PaymentApi> {
    override val repository: PaymentApi = PaymentRepoImpl()

    override fun release() {
        super.release()
    }

    class PaymentRepoImpl : PaymentApi {
        // Any failure, the service lookup included, yields null
        override suspend fun fetchPaymentManageLink(ticket: String): BaseResponse<GetPaymentManageLinkData>? =
            withContext(ExecutorDispatchers.ioDispatcher) {
                runCatching {
                    val hostProvider = ServiceRegistry.first(
                        DomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    )
                    val baseUrl = hostProvider.domain.let { "https://" + it + "/" }
                    val apiClient =
                        ApiClientFactory.createService(baseUrl, SellerApiClient::class.java)
                    // The first argument is always an empty string; only the ticket varies.
                    apiClient.getPaymentManageLink("", ticket).await()
                }.getOrNull()
            }
    }
}
