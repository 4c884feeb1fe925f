/*
 * Fetches the FAQ list and a ticket red-dot response through an HTTP API client built from the
 * registered domain. The repository exposes an inner FaqListSource as its source. getFaqList
 * switches to the IO dispatcher, reads region and language from registered services, and wraps the
 * list call in a disk cache whose key ignores language and region. fetchTicketRedDot sends one
 * request carrying the seller ID and turns failures into null. release runs the base release and
 * then cancels the repository's own coroutine scope.
 */
package feedback.faq

import network.ApiResult
import network.NetworkUtils
import app.ticket.ErrorCodeException
import com.bytedance.keva.Keva
import com.selralin.seller.business.feedback.api.FAQApi
import app.compat.CompatHelper
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import executor.ExecutorDispatchers
import faq.model.FAQListResponse as FaqListResponse
import faq.model.TicketRedDotResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import app.registry.ServiceRegistry
import app.cache.CacheConfig
import app.cache.CacheKeyStrategy
import app.cache.CacheStorage
import app.cache.RequestPolicy
import netcache.withCache
import app.common.LanguageParam as ILanguageParam
import network2.ApiClientFactory
import repository.RepositoryHolder
import com.selralin.seller.business.user.service.IUserService
import util.longOrDefault

class FaqListRepository : RepositoryHolder<FaqListOperator> {

    inner class FaqListSource : FaqListOperator {

        /**
         * The seller ID string is parsed to a Long; when it is missing or not numeric,
         * longOrDefault supplies the fallback value.
         */
        override suspend fun fetchTicketRedDot(): TicketRedDotResponse? {
            // Any exception other than cancellation, including from the user service lookup or the
            // request, becomes null instead of propagating.
            return runCatching {
                // Cancellation is rethrown so the calling coroutine still stops when it is
                // cancelled.
                NetworkUtils.await(
                    api.ticketRedDot(
                        TicketRedDotResponse.RedDotRequest(
                            redDotType = 2,
                            appId = 2,
                            bizType = listOf(
                                ServiceRegistry.getService(
                                    IUserService::class.java,
                                    "com/selralin/seller/business/user/service/IUserService"
                                ).getCachedCommonData(false)?.seller?.sellerId?.toLongOrNull().longOrDefault()
                            )
                        )
                    )
                )
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        }

        /**
         * The service lookups and call setup in fetchFaqList run on the IO dispatcher.
         */
        override suspend fun getFaqList(): Flow<ApiResult<FaqListResponse>> {
            return withContext(ExecutorDispatchers.ioDispatcher()) {
                fetchFaqList()
            }
        }

        private inner class FaqCachePolicy : CacheKeyStrategy<FaqListResponse> {

            // Language and region are left out of the cache key.
            override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> {
                // Works on a copy, so the caller's map is left unchanged; for example, a key map
                // holding sys_language, sys_region and source reduces to source alone.
                return cacheKey.toMutableMap().apply {
                    this-="sys_language"
                    this-="sys_region"
                }
            }

            /**
             * Responses with an error status or an empty faqInfoMap are not cached.
             */
            override fun isCacheable(response: FaqListResponse): Boolean {
                return response.statusCode == 200 && response.faqInfoMap.isNotEmpty()
            }
        }

        private suspend fun fetchFaqList(): Flow<ApiResult<FaqListResponse>> {
            val commonData = ServiceRegistry.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(true)
            val region = commonData?.seller?.regionCode
            val language = ServiceRegistry.getService(
                ILanguageParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
            ).getLanguage()
            // With a null or empty region, no request is sent and the flow emits a single
            // ApiError.
            return if (!region.isNullOrEmpty()) {
                CompatHelper.logPlain("FAQListRepository", "fetch country:$region, lang:$language")
                val call = api.list(language = language, source = "faq", region = region)
                // FaqCachePolicy shapes the cache key and filters what is stored, while the
                // following settings force a request every time and keep entries on disk.
                val config = CacheConfig(86400000L, FaqCachePolicy())
                config.requestPolicy = RequestPolicy.ALWAYS_REQUEST
                config.storagePolicy = CacheStorage.DISK_CACHE
                config.refresh = true
                call.withCache(config)
            } else {
                flowOf(ApiResult.ApiError(error = ErrorCodeException(errorCode = -202, errorMessage = "country is null")))
            }
        }
    }

    companion object

    private val api = ApiClientFactory.create(
        "https://" + ServiceRegistry.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        FAQApi::class.java
    )

    /**
     * The base release runs before the scope is cancelled.
     */
    override fun release() {
        super.release()
        coroutineScope.cancel()
    }

    private val coroutineScope: CoroutineScope = CoroutineScope(EmptyCoroutineContext)

    override val source: FaqListOperator = FaqListSource()

    private val cache: Keva = Keva.getRepo("FAQ_LIST_CACHE")
}
