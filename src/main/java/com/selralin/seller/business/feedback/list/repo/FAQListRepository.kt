/*
 * Fetches the seller FAQ list and a red-dot status from an API whose base URL comes from a domain
 * provider. The repository owns the API client and a coroutine scope, and get() hands out one
 * shared FAQListFetcher. The fetcher reads the seller's region and the app language from the
 * service registry, then sends the list request through a disk cache. The red-dot call turns
 * failures into null, and release() cancels the scope after the base release.
 */
package com.selralin.seller.business.feedback.list.repo

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.cache.CacheConfig
import com.bytedance.keva.Keva
import com.selralin.seller.business.feedback.api.FAQApi
import faq.model.FAQListResponse
import com.selralin.seller.business.user.service.IUserService
import dispatchers.AppDispatchers
import app.ticket.ErrorCodeException as ApiError
import feedback.faq.FaqListOperator as FAQListOperator
import app.cache.CacheKeyStrategy as CacheHandler
import app.cache.RequestPolicy as CachePolicy
import app.cache.CacheStorage as CacheType
import app.cache.executeWithCache
import network.ApiResult as NetResult
import network.awaitResponse
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import repository.RepositoryHolder as Repository
import app.registry.ServiceRegistry as ServiceLocator
import faq.model.TicketRedDotResponse as TicketRedDot
import app.common.LanguageParam as ILanguageParam

class FAQListRepository : Repository<FAQListOperator> {

    class FAQListFetcher(private val repository: FAQListRepository) : FAQListOperator {

        /**
         * Moves the whole lookup onto the IO dispatcher, including the service registry reads,
         * before the flow is built.
         */
        override suspend fun getFaqList(): Flow<NetResult<FAQListResponse>> {
            return withContext(AppDispatchers.io()) {
                fetchFaqList()
            }
        }

        override suspend fun fetchTicketRedDot(): TicketRedDot? {
            // The seller id comes from getCommonData(false), whereas fetchFaqList passes true; a
            // missing or non-numeric id becomes 0L rather than throwing.
            return try {
                awaitResponse(
                    repository.api.ticketRedDot(
                        TicketRedDot.Request(
                            2, 2, listOf(
                                ServiceLocator.getService(
                                    IUserService::class.java,
                                    "com/selralin/seller/business/user/service/IUserService"
                                ).getCommonData(false)?.seller?.sellerId?.toLongOrNull() ?: 0L
                            )
                        )
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine still stops, while every
                // other throwable ends as a null result.
                throw e
            } catch (e: Throwable) {
                null
            }
        }

        private suspend fun fetchFaqList(): Flow<NetResult<FAQListResponse>> {
            val country = ServiceLocator.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCommonData(true)?.seller?.regionCode
            val language = ServiceLocator.getService(
                ILanguageParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
            ).get()
            // A null or empty region returns a one-item flow carrying error -202, so no request is
            // sent.
            if (country.isNullOrEmpty()) {
                return flowOf(NetResult.ApiError(ApiError(-202, "country is null")))
            }

            Logger.info("FAQListRepository", "fetch country:${country}, lang:${language}")
            // The cache config holds a one-day lifetime (24*60*60*1000 = 86,400,000 ms) and uses
            // FAQListCachePolicy for key filtering and the cacheability check.
            return repository.api.list(language, "faq", country).executeWithCache(
                CacheConfig(24 * 60 * 60 * 1000L, FAQListCachePolicy()).apply {
                    requestPolicy = CachePolicy.ALWAYS_REQUEST
                    storagePolicy = CacheType.DISK_CACHE
                }
            )
        }

        class FAQListCachePolicy : CacheHandler<FAQListResponse> {

            // Leaves language and region out of the cache key.
            override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> {
                // Works on a copy, so the caller's map is left unchanged: for example, {id=7,
                // sys_language=en, sys_region=SG} becomes {id=7}.
                return cacheKey.toMutableMap().apply {
                    remove("sys_language")
                    remove("sys_region")
                }
            }

            override fun isCacheable(response: FAQListResponse): Boolean {
                // Both checks must pass, so a 200 reply with an empty faqInfoMap is not stored,
                // and neither is any non-200 reply.
                return response.code == 200 && response.faqInfoMap.isNotEmpty()
            }
        }
    }

    private val api: FAQApi = ApiClientFactory.create(
        "https://${
            ServiceLocator.getService(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/",
        FAQApi::class.java
    )

    private val cache = Keva.getRepo("FAQ_LIST_CACHE")

    private val scope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Created after api, but the fetcher reads repository.api only when a call runs.
     */
    private val operator: FAQListOperator = FAQListFetcher(this)

    override fun get(): FAQListOperator = operator

    override fun release() {
        // The base release runs first, and then cancelling the scope stops any coroutines launched
        // in it.
        super.release()
        scope.cancel()
    }

    companion object
}
