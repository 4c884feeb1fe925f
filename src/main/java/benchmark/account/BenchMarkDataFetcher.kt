/*
 * Pages through benchmark accounts from the seller API and accumulates them in accounts across
 * calls. fetch runs on the main dispatcher and joins any request already in flight. realFetch asks
 * for the page after totalCount, merges the new accounts without duplicates and wraps the list in
 * a FetchResult. updateFavorite edits that same accumulated list in place, and fetching with
 * fromBeginning true restarts paging from an empty list.
 */
package benchmark.account

import network2.ApiClientFactory
import app.livestream.feed.FetchResult
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import network.await
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import seller.SellerApiClient
import seller.benchmark.IndexedBenchmarkAccount
import seller.data.livestream.BenchmarkAccountInfo
import seller.data.livestream.Page

class BenchMarkDataFetcher private constructor(private val initData: List<BenchmarkAccountInfo>) {
    private val sellerApiClient: SellerApiClient
    private var totalCount: Int = 0
    /**
     * Each successful fetch replaces this with a new merged list, which the returned BenchMarkData
     * also holds, so later updateFavorite edits show through that result.
     */
    var accounts: MutableList<BenchmarkAccountInfo>
    private var fetchJob: Deferred<FetchResult<BenchMarkData>>? = null
    private val fetchScope = CoroutineScope(SupervisorJob())


    suspend fun fetch(fromBeginning: Boolean, req: SellerApiClient.ListBenchmarkAccountRequest): FetchResult<BenchMarkData> = coroutineScope {
        // All reads and writes of fetchJob happen on the main dispatcher, so two callers cannot
        // both start a request; a caller arriving mid-fetch awaits the running job and its
        // arguments are ignored.
        withContext(ExecutorDispatchers.getMainDispatcher()) {
            (fetchJob ?: run {
                fetchScope.async(ExecutorDispatchers.getMainDispatcher()) {
                    val result = realFetch(fromBeginning, req)
                    // Cleared inside the job before it completes, so the next call after
                    // completion starts a fresh request.
                    fetchJob = null
                    result
                }.also {
                    fetchJob = it
                }
            }).await()
        }
    }

    private suspend fun realFetch(requestFromBeginning: Boolean, filter: SellerApiClient.ListBenchmarkAccountRequest): FetchResult<BenchMarkData> {
        runCatching {
            if (requestFromBeginning) {
                totalCount = 0
                accounts = mutableListOf()
            }

            // The page is built from the running totalCount, so each call continues after
            // everything earlier calls received.
            val params = filter.copy(page = Page(totalCount, 10))
            val call = sellerApiClient.listBenchmarkAccount(params)

            val response = call.await()
            // A nonzero code or missing data is turned into an exception so onFailure reports it
            // with the current accounts and hasMore true.
            if (response.code != 0 || response.data == null) throw Throwable("code != 0")
            response
        }.onSuccess { response ->
            val benchMarkData = response.data
            val benchmarkAccountInfoList = benchMarkData?.accounts ?: listOf()
            // Counts raw items, not merged ones: 10 received with 3 already present adds 10 here
            // but only 7 to accounts.
            totalCount += benchmarkAccountInfoList.size
            accounts = mergeDistinct(accounts, benchmarkAccountInfoList.toMutableList())
            return FetchResult.Success(
                BenchMarkData(
                    benchMarkData?.page?.let { hasMorePages(it) } == true,
                    benchMarkData?.createVideoSchema ?: "",
                    accounts
                )
            )
        }.onFailure { e ->
            return FetchResult.Failure(BenchMarkData(true, "", accounts), e.message ?: "")
        }
        return FetchResult.Success(BenchMarkData(true, "", accounts))
    }

    private fun hasMorePages(page: Page): Boolean {
        var value = true
        // Without both cursor and total, more pages are assumed; cursor 20 with total 20 gives
        // false.
        if (page.cursor != null && page.total != null) {
            value = page.cursor!! < page.total!!
        }
        return value
    }

    /**
     * Keeps the first element for each hashCode in first-appearance order, so [A, B] plus [B, C]
     * gives [A, B, C].
     */
    private fun mergeDistinct(first: List<BenchmarkAccountInfo>, second: List<BenchmarkAccountInfo>) = (first + second).run {
        map { it.hashCode() }
            .distinct()
            .mapNotNull { hashCode ->
                firstOrNull { it.hashCode() == hashCode }
            }
            .toMutableList()
    }

    fun updateFavorite(isFavorite: Boolean, contentId: String): IndexedBenchmarkAccount? {
        // Matches on the creator name; returns null when no account has that name.
        val info = accounts.firstOrNull { it.creator?.name == contentId } ?: return  null
        val index = accounts.indexOf(info)
        // A copy is stored in place of the old element so the list holds the changed favorite
        // flag.
        val accountInfo = info.copy(isFavorite =  isFavorite)
        accounts[index] = accountInfo
        return IndexedBenchmarkAccount(index, accountInfo)
    }

    init {
        // The base URL comes from the domain registered with ServiceRegistry.
        val baseUrl = "https://" + ServiceRegistry.getService(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        sellerApiClient = ApiClientFactory.RetrofitBuilder.createService(baseUrl, SellerApiClient::class.java)
        this.accounts = initData.toMutableList()
    }

    companion object FACTORY {
        fun create(accounts: List<BenchmarkAccountInfo> = emptyList())= BenchMarkDataFetcher(accounts)
    }

}
