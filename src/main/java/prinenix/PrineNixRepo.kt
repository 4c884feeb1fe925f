/*
 * Exposes a PrineNixOperator that calls SellerApiClient to read and update a seller's PrineNix
 * setting. Each repository instance builds one client, using an HTTPS base URL made from the
 * domain of the registered IDomainProvider. Both operations await the network call inside
 * runCatching. They log any failure other than cancellation under TAG and return null instead of
 * throwing, so callers must treat null as failure.
 */
package prinenix

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import app.compat.CompatHelper.logErrorThrowable as compatLogThrowable
import app.registry.ServiceRegistry
import network.await
import kotlin.coroutines.cancellation.CancellationException
import repository.RepositoryHolder
import seller.GetShopPrineNixData
import seller.SellerApiClient

class PrineNixRepo : RepositoryHolder<PrineNixOperator> {
    /**
     * The domain is resolved once, when the instance is built, so this instance does not pick up a
     * later domain change.
     */
    private val apiClient: SellerApiClient =
        ApiClientFactory.createService(
            "https://${
                ServiceRegistry.getService(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).domain
            }/",
            SellerApiClient::class.java
        )

    override fun release() {
        super.release()
    }

    private val operator: PrineNixOperator = object : PrineNixOperator {
        override suspend fun getShopPrineNix(sellerId: String): GetShopPrineNixData? {
            // Any network or parsing failure is logged and turned into null, so callers cannot
            // tell a failure from a response without data; a cancellation is passed on.
            return runCatching {
                apiClient.getShopPrineNix(sellerId, null).await().data
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                compatLogThrowable(TAG, "Failed to list holiday mode", throwable)
            }.getOrNull()
        }

        override suspend fun setShopPrineNix(
            sellerId: String,
            toggleOn: Boolean,
            startTime: String,
            endTime: String
        ): BaseResponse<Any>? {
            // Unlike the fetch, this returns the whole response rather than only its data. The
            // start and end time strings are sent unchanged as the request's second-based fields.
            return runCatching {
                apiClient.setShopPrineNix(
                    setShopPrineNixRequest = SellerApiClient.SetShopPrineNixRequest(
                        sellerId = sellerId,
                        toggleOn = toggleOn,
                        startTimeSecond = startTime,
                        endTimeSecond = endTime
                    )
                ).await()
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                // This runs only for failures other than cancellation, because cancellation is
                // rethrown first and so still reaches the calling coroutine.
                compatLogThrowable(TAG, "Failed to list holiday mode", throwable)
            }.getOrNull()
        }
    }

    /**
     * Returns the same operator object every time, and it shares this repository's single client.
     */
    override fun getOperator(): PrineNixOperator = operator

    companion object {
        private const val TAG = "PrineNixRepo"
    }
}
