/*
 * Reads and writes a shop's PrineNix settings through a seller API client whose host comes from
 * the registered domain provider. Both operator methods await the call and rethrow coroutine
 * cancellation. Any other throwable is logged and becomes a null result.
 */
package com.selralin.seller.business.setting.prinenix

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import holiday.ResourceTask
import logging.Logger2 as Logger
import network2.ApiClientFactory
import repository.SendMsgException
import network.await
import kotlin.coroutines.cancellation.CancellationException
import seller.GetShopPrineNixData
import seller.SellerApiClient
import app.registry.ServiceRegistry as ServiceLocator
class PrineNixRepo : SendMsgException<ResourceTask> {

    /**
     * The domain is looked up once, at construction, so the base URL does not follow later domain
     * changes.
     */
    private val apiClient: SellerApiClient = ApiClientFactory.create(
        "https://${
            ServiceLocator.getService(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider",
            ).getDomain()
        }/",
        SellerApiClient::class.java,
    )

    override val operator: ResourceTask = object : ResourceTask {

        override suspend fun getShopPrineNix(shopId: String): GetShopPrineNixData? {
            // Coroutine cancellation is rethrown; any other failure is logged and turned into null,
            // so callers cannot tell a failed call from a response with no data.
            return try {
                val response = apiClient.getShopPrineNix(shopId).await()
                // The response code is not checked here, so a non-success response still returns
                // whatever data it holds, possibly null.
                response.data
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.e("PrineNixRepo", "Failed to list holiday mode", e)
                null
            }
        }

        // The dates are passed on as given strings; their format is neither checked nor converted
        // here.
        override suspend fun setShopPrineNix(
            shopId: String,
            enablePrineNix: Boolean,
            startDate: String,
            endDate: String,
        ): BaseResponse<Any>? {
            return try {
                // The whole BaseResponse is returned, so the caller must check its code. Null
                // means only that the call threw.
                apiClient.setShopPrineNix(
                    SellerApiClient.SetShopPrineNixRequest(shopId, enablePrineNix, startDate, endDate)
                ).await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.e("PrineNixRepo", "Failed to list holiday mode", e)
                null
            }
        }
    }

    companion object
}
