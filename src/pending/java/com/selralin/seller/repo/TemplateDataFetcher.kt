/*
 * Loads pages of livestream templates from the seller API and accumulates them into a
 * TemplateState across calls. fetch switches to the main dispatcher and lets concurrent callers
 * share one in-flight request. realFetch builds the request from the current filter, durations and
 * page cursor. It then stores the response, merges the new briefs by id and recomputes hasMore.
 * reset and updateFilter clear the cursor, the list and any running job, while get returns the
 * current state without touching the network.
 */
package com.selralin.seller.repo

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.selralin.seller.business.repo.FetchResult
import dispatchers.AppDispatchers
import fetcher.Fetcher
import fetcher.FetcherRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import network.await
import seller.SellerApiClient
import seller.data.livestream.Page
import seller.data.livestream.TemplateBrief
import seller.data.livestream.TemplatesData
import app.registry.ServiceRegistry as ServiceLocator
import templatefilter.TemplateFilter
import templatefilter.TooltipBundle
import templatestate.TemplateState
import kotlin.coroutines.cancellation.CancellationException

class TemplateDataFetcher : Fetcher<TemplateState> {

    private val apiClient: SellerApiClient = ApiClientFactory.create(
        baseUrl = "https://${ServiceLocator.getService(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain()}/",
        service = SellerApiClient::class.java,
    )

    private var filter: TemplateFilter = TemplateFilter()
    private var durationList: List<Int> = emptyList()

    private var pager = TooltipBundle(Page(0, 20))

    private var hasMore: Boolean = true

    private var response: BaseResponse<TemplatesData>? = null
    private var fetchJob: Deferred<FetchResult<TemplateState>>? = null
    /**
     * The SupervisorJob keeps one failed fetch from cancelling the scope, so later fetches can
     * still be launched in it.
     */
    private val fetchScope = CoroutineScope(SupervisorJob())

    // 合并数据列表
    private var briefs: List<TemplateBrief> = emptyList()

    override fun key(): String = generateKey()

    override suspend fun fetch(refresh: Boolean): FetchResult<TemplateState> {
        return coroutineScope {
            withContext(AppDispatchers.mainDispatcher()) {
                if (refresh) {
                    // reset cancels any running job and clears fetchJob, so a refresh always
                    // starts a fresh request from page 0.
                    reset()
                }
                // Concurrent callers share the request that is already running
                val job = fetchJob
                if (job == null) {
                    val newJob = fetchScope.async(AppDispatchers.mainDispatcher()) {
                        val result = realFetch()
                        // Clearing the job here lets the next fetch start a new request. Both this
                        // line and the null check run on the main dispatcher, so they cannot
                        // interleave.
                        fetchJob = null
                        result
                    }
                    fetchJob = newJob
                    newJob.await()
                } else {
                    job.await()
                }
            }
        }
    }

    /**
     * Network or parsing failures become a failed Result instead of throwing, and realFetch then
     * treats them as an empty page; a cancellation is thrown on.
     */
    private suspend fun <T> executeSuspendWithCatch(call: Call<T>): Result<T> {
        return runCatching {
            await(call)
        }.onFailure { if (it is CancellationException) throw it }
    }

    private suspend fun realFetch(): FetchResult<TemplateState> {
        val actionState = filter.actionState

        val queryParam = SellerApiClient.ListTemplatesRequest(
            actionState = actionState,
            page = pager.page,
            strategyTypeList = filter.categories.map { it.id ?: "" },
            firstCategoryList = filter.categories,
            durationList = durationList
        )
        // A failed call yields a null response, which the steps below read as an empty page.
        response = executeSuspendWithCatch(apiClient.listTemplates(queryParam)).getOrNull()

        // The server cursor becomes the next page to request. Without a response it falls back to
        // 0, so the next call asks for the first page again while the accumulated briefs are kept.
        val newPageNumber = response?.data?.page?.cursor ?: 0
        pager = TooltipBundle(Page(newPageNumber, 20))

        val newBriefData = response?.data?.templates ?: emptyList()
        briefs = mergeDistinct(currentList = briefs, incomingList = newBriefData)

        // For example, a cursor of 40 with a total of 40 sets hasMore to false.
        hasMore = response?.data?.page?.cursor != response?.data?.page?.total
        return FetchResult.Success(TemplateState(hasMore, response, briefs))
    }

    private fun mergeDistinct(
        currentList: List<TemplateBrief>,
        incomingList: List<TemplateBrief>
    ): List<TemplateBrief> {
        // distinctBy keeps the first entry for each id, so an already loaded brief wins over a
        // newer copy with the same id.
        return (currentList + incomingList).distinctBy { it.id }
    }

    fun updateFilter(filter: TemplateFilter, durationList: List<Int>) {
        // The reset comes first so the next fetch starts at page 0 with an empty list under the
        // new filter.
        reset()
        this.filter = filter
        this.durationList = durationList
    }

    fun reset() {
        // Callers still awaiting the cancelled job receive a CancellationException.
        fetchJob?.let { it.cancel() }
        fetchJob = null
        response = null
        briefs = emptyList()
        pager = TooltipBundle(Page(0, 20))
        hasMore = true
    }

    companion object {
        private fun createInstance(): Fetcher<TemplateState> {
            return TemplateDataFetcher()
        }

        fun generateKey(): String {
            return "template_data_fetcher"
        }

        fun obtain(): TemplateDataFetcher {
            val fetcher = FetcherRegistry.getOrCreate(
                key = generateKey()
            ) { createInstance() } as TemplateDataFetcher
            return fetcher
        }
    }

    /**
     * This builds a new state object from the current fields and never triggers a request.
     */
    override fun get(): TemplateState = TemplateState(
        hasMore = hasMore,
        templatesData = response,
        dataList = briefs,
    )
}
