/*
 * Loads benchmark accounts from the seller API page by page. It keeps a growing, deduplicated list
 * and an offset on the instance. fetch lets only one request run at a time: callers that arrive
 * while a request is running share its Deferred. realFetch resets the list and the offset on a
 * first-page request, then appends each later page. updateAccountByContentId edits that same list
 * in place, so the next page result carries the changed selection.
 */
package com.selralin.seller.business.benchmark.account.repo

import com.selralin.seller.business.repo.FetchResult
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import dispatchers.AppDispatchers
import jh1.AccountUpdate
import lh1.BenchmarkAccountPage
import app.registry.ServiceRegistry as ServiceLocator
import network2.ApiClientFactory
import network.await
import seller.SellerApiClient
import seller.data.livestream.BenchmarkAccountInfo
import seller.data.livestream.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class BenchMarkDataFetcher private constructor(
    private val sourceAccounts: List<BenchmarkAccountInfo>
) {
    companion object {
        /**
         * Each call makes a new instance, so the accumulated list and the offset belong to that
         * instance alone.
         */
        fun obtain(accounts: List<BenchmarkAccountInfo> = emptyList()): BenchMarkDataFetcher{
                return BenchMarkDataFetcher(accounts)

        }
    }
    /**
     * The list starts as a copy of sourceAccounts, is replaced by an empty list on a first-page
     * fetch, and has entries swapped in place by updateAccountByContentId.
     */
    private var fetchedAccounts : MutableList<BenchmarkAccountInfo> = sourceAccounts.toMutableList()

    /**
     * The client is built once per instance, with an https base URL made from the domain
     * provider's domain plus a trailing slash.
     */
    private val sc: SellerApiClient = ApiClientFactory.create(
        "https://" + ServiceLocator.getService(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain + "/",
        SellerApiClient::class.java
    )

    /**
     * Offset for the next page: the number of accounts received since the last first-page fetch,
     * duplicates included.
     */
    private var drainCount = 0


    private fun Page.hasMore() : Boolean {
        val curPageSize = this.offset
        val totalInfoSize = this.total
        // Pages remain unless both offset and total are known and offset >= total; for example
        // offset 20 and total 20 gives false, and a missing total gives true.
        return !(curPageSize != null && totalInfoSize != null && curPageSize >= totalInfoSize)

    }

    // Keeps the first item for each hashCode
    private fun <T> List<T>.distinct(other: List<T>): MutableList<T> {
        val set = HashSet<Int>()
        val result = mutableListOf<T>()
        // Held items come first, so on a hash clash the old item wins: [a,b] + [b2,c], with b2
        // hashing like b, gives [a,b,c].
        val temp = this+ other
        for (item in temp) {
            if (set.add(item.hashCode())) {
                result.add(item)

            }

        }
        return result
    }

    private suspend fun realFetch(
        isFirstPage:Boolean,
        request: SellerApiClient.BenchmarkAccountRequest
    ) : FetchResult<BenchmarkAccountPage> {
        // A non-zero code or null data is thrown inside runCatching, so it ends up in the failure
        // branch together with network errors.
        runCatching {
            if (isFirstPage) {
                // The reset happens before the request, so a failed first page leaves an empty
                // list.
                drainCount = 0
                fetchedAccounts = mutableListOf<BenchmarkAccountInfo>()
            }
            sc.listBenchmarkAccount(
                request.copy(page = Page(drainCount,10))
            )
                .await()
                .apply {
                    if (this.code != 0 || this.data == null) {
                        throw Throwable("code != 0")

                    }
                }
        }.onSuccess {  result->
            val curCount = result.data?.accounts?.size?:0
            // Example: the offset goes from 0 to 10 after a page of 10 accounts.
            drainCount+= curCount
            val newAccounts = result.data?.accounts?:listOf()
            fetchedAccounts = fetchedAccounts.distinct(newAccounts.toMutableList())
            return FetchResult.Success(
                BenchmarkAccountPage(
                  result.data?.page?.hasMore()?:false,
                    result.data?.tips?:"",
                    fetchedAccounts
                )
            )
        }.exceptionOrNull()?.let { e ->
            return FetchResult.Failure(
                BenchmarkAccountPage(
                    true,"", fetchedAccounts
                ),e.message?:""
            )
        }
        return FetchResult.Success(
            BenchmarkAccountPage(
                true,"", fetchedAccounts
            )
        )


    }

   private var lastDeferred: Deferred<FetchResult<BenchmarkAccountPage>>?  = null
   /**
    * Requests run in this scope and not in the caller's scope, so a cancelled caller does not
    * cancel the shared request. SupervisorJob keeps one failed request from cancelling the scope.
    */
   private val fetchScope = CoroutineScope(SupervisorJob())

    // Callers arriving while a request is running wait for that same request
    suspend fun fetch(isFirstPage:Boolean,request: SellerApiClient.BenchmarkAccountRequest): FetchResult<BenchmarkAccountPage> {

        return coroutineScope {
            withContext(AppDispatchers.io) {
                // The check and the start of a request are one step under the lock, so two
                // callers cannot both start one. A caller that arrives mid-request gets that
                // request's result even if its own arguments differ.
                val deferred = synchronized(this@BenchMarkDataFetcher) {
                    lastDeferred ?: fetchScope.async(AppDispatchers.io) {

                        // Once the result is ready the slot is cleared under the lock, so the next
                        // call starts a new request.
                        realFetch(isFirstPage,request).apply {
                            synchronized(this@BenchMarkDataFetcher) {
                                lastDeferred = null
                            }
                        }
                    }.apply {
                        lastDeferred = this
                    }
                }
                // Every waiting caller receives the same FetchResult.
                deferred.await()

            }
        }

    }

    /**
     * Finds the first account whose creatorInfo contentId matches and replaces it with a copy
     * whose isSelected is statu. Returns the index and the new item, or null when nothing matches.
     */
    fun updateAccountByContentId(
        statu: Boolean,
        contentId: String
        ): AccountUpdate? {

        val target = fetchedAccounts.find {
            it.creatorInfo?.contentId == contentId
        }
        return target?.let {
            val index = fetchedAccounts.indexOf(target)
            val newTarget = target.copy(isSelected = statu)
            fetchedAccounts.set(index,newTarget)
            AccountUpdate(index, newTarget)

        }

    }

}
