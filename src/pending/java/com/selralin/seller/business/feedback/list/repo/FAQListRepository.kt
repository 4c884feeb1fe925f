package com.selralin.seller.business.feedback.list.repo

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheConfig
import com.bytedance.keva.Keva
import com.selralin.seller.business.feedback.api.FAQApi
import com.selralin.seller.business.feedback.api.model.FAQListResponse
import com.selralin.seller.business.user.service.IUserService
import dispatchers.AppDispatchers
import errors.ApiError
import ext.orDefault
import faq.FAQListOperator
import httpcache.CacheHandler
import httpcache.CachePolicy
import httpcache.CacheType
import httpcache.ResourceTask
import httpresult.NetResult
import network.awaitResponse
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import repository.Repository
import app.registry.ServiceRegistry as ServiceLocator
import ticket.TicketRedDot
import app.common.LanguageParam as ILanguageParam

class FAQListRepository : Repository<FAQListOperator> {

    class FAQListFetcher(private val repository: FAQListRepository) : FAQListOperator {

        override suspend fun get(): Flow<NetResult<FAQListResponse>> {
            return withContext(AppDispatchers.io()) {
                fetchFaqList()
            }
        }

        override suspend fun fetchTicketRedDot(): TicketRedDot? {
            return try {
                // Any failure, including a missing seller, ends as null rather than an exception;
                // a seller id that is absent or not numeric becomes the orDefault value.
                awaitResponse(
                    repository.api.ticketRedDot(
                        TicketRedDot.Request(
                            2, 2, listOf(
                                ServiceLocator.getService(
                                    IUserService::class.java,
                                    "com/selralin/seller/business/user/service/IUserService"
                                ).getCommonData(false)?.seller?.sellerId?.toLongOrNull().orDefault()
                            )
                        )
                    )
                )
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Country is required and read fresh (getCommonData(true)); language is only logged and
         * sent with the request, so a blank language still fetches.
         */
        private suspend fun fetchFaqList(): Flow<NetResult<FAQListResponse>> {
            val country = ServiceLocator.getService(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCommonData(true)?.seller?.country
            val language = ServiceLocator.getService(
                ILanguageParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
            ).getLanguage()
            // With no country there is nothing to query, so this returns a single failure with
            // code -202 instead of making a request.
            if (country.isNullOrEmpty()) {
                return flowOf(NetResult.Failure(ApiError(-202, "country is null")))
            }

            Logger.info("FAQListRepository", "fetch country:${country}, lang:${language}")
            return ResourceTask.fetch(
                repository.api.list(language, "faq", country),
                CacheConfig(24 * 60 * 60 * 1000L, FAQListCachePolicy()).apply {
                    // The request is always sent; the disk copy only backs it up under this
                    // policy.
                    cachePolicy(CachePolicy.ALWAYS_REQUEST)
                    cacheType(CacheType.DISK_CACHE)
                    enabled(true)
                }
            )
        }

        /**
         * Decides how cached FAQ responses are keyed and which responses may be stored.
         */
        class FAQListCachePolicy : CacheHandler<FAQListResponse> {

            // Leaves language and region out of the cache key.
            override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> {
                // Works on a copy so the caller's key map is left unchanged.
                return cacheKey.toMutableMap().apply {
                    remove("sys_language")
                    remove("sys_region")
                }
            }

            /**
             * Only a 200 status with at least one FAQ entry counts as valid, so an empty list is
             * never kept.
             */
            override fun isValidResponse(response: FAQListResponse): Boolean {
                return response.statusCode == 200 && response.faqInfoMap.isNotEmpty()
            }
        }
    }

    /**
     * The base URL is built once, from the domain known when this repository is created.
     */
    private val api: FAQApi = ApiClientFactory.instance.create(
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

    override val operator: FAQListOperator = FAQListFetcher(this)

    /**
     * Cancels the repository's scope after the parent release; jobs in that scope stop.
     */
    override fun release() {
        super.release()
        scope.cancel()
    }

    companion object
}
