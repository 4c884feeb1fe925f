/*
 * Holds the delivery operations and the two API clients they call, both built on an HTTPS base URL
 * taken from the registered domain provider when the repository is created. The operator wraps
 * each request in NetworkUtils.await and catches and logs any Throwable, so callers get no
 * exception: the update returns false and the fetch returns a null response paired with the error.
 */
package seller.delivery

import network2.ApiClientFactory
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import logging.Logger2
import logistics.GetSellerSubscribableForAppData
import logistics.LogisticsApiClient
import network.NetworkUtils
import repository.RepositoryHolder
import seller.SellerApiClient

class DeliveryRepository: RepositoryHolder<DeliveryOperator> {
  val sellerApi: SellerApiClient = ApiClientFactory.create("https://" + ServiceRegistry.first(IDomainProvider::class.java,
    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain() +"/",
    SellerApiClient::class.java)
  val logisticsApi: LogisticsApiClient = ApiClientFactory.create("https://" + ServiceRegistry.first(IDomainProvider::class.java,
    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain() +"/",
    LogisticsApiClient::class.java)
  private val operator = object : DeliveryOperator {
    override suspend fun updateInvoiceGeneration(invoiceGenerationTypeId: Int):Boolean {
      return try {
        val res = NetworkUtils.await(sellerApi.updateSellerDelivery(SellerApiClient.UpdateSellerDeliveryRequest(invoiceGenerationTypeId)))
        // Success means the response code is exactly 0; any other code gives false without
        // logging.
        res.code == 0
      } catch (e: Throwable) {
        Logger2.error("DeliveryRepository", e)
        false
      }
    }

    override suspend fun fetchDeliveryData(): Pair<BaseResponse<GetSellerSubscribableForAppData>?, Throwable?> {
      return try {
        val res = NetworkUtils.await(logisticsApi.getSellerSubscribableService(LogisticsApiClient.GetSellerSubscribableServiceForAppRequest(true)))
        // A returned response is passed on even when its code is not 0; only a thrown error fills
        // the second slot.
        res to null
      } catch (e: Throwable) {
        Logger2.error("DeliveryRepository", e)
        Pair(null, e)
      }
    }

  }

  override fun getOperator(): DeliveryOperator {

    return operator
  }
}
