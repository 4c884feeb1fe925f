/*
 * Pages through a template list from a network endpoint and keeps the results across calls. fetch
 * runs on the main dispatcher and may reset first. It then starts or joins a single shared
 * realFetch job. realFetch sends the current filter, durations and cursor, merges new templates by
 * id, and updates the cursor and hasMore. get returns that state without a request, and
 * updateFilter resets before changing the query.
 */
package seller.repo.template

import app.livestream.feed.DataFetcher
import app.livestream.feed.DataFetcherStoreFactory
import app.livestream.feed.FetchResult
import app.registry.ServiceRegistry
import app.state2.FilterState
import app.state2.TemplateCursor
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import executor.ExecutorDispatchers
import network2.ApiClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import network.NetworkUtils
import seller.SellerApiClient
import seller.data.livestream.Page
import seller.data.livestream.TemplateBrief
import seller.data.livestream.TemplatesData
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import kotlin.coroutines.cancellation.CancellationException
/**
 * 【短视频】模板库fetcher
 */
class TemplateDataFetcher : DataFetcher<TemplatesDataWrapper> {
    /**
     * Holds the request shared by concurrent fetch callers; it is read and written only on the
     * main dispatcher, which serializes the null check and assignment.
     */
    private var fetchJob: Deferred<FetchResult<TemplatesDataWrapper>>? = null
    /**
     * SupervisorJob keeps one failed or cancelled request from cancelling the scope, so later
     * fetches can still launch.
     */
    private val fetchScope = CoroutineScope(SupervisorJob())
    private val apiClient = ApiClientFactory.create(
        "https://${
            ServiceRegistry.first(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain
        }/", SellerApiClient::class.java
    )

    /**
     * 当前的视频列表
     */
    private var templateList = listOf<TemplateBrief>()

    /**
     * 当前的分页信息
     */
    private var pagination: TemplateCursor = TemplateCursor(Page(cursor = 0, count = 20))

    /**
     * 是否有更多数据
     */
    private var hasMore = true

    /**
     * 上一次请求的response
     */
    private var lastResponse: BaseResponse<TemplatesData>? = null


    private var filter: FilterState = FilterState()

    private var durationList: List<Int> = emptyList()
    /**
     * Callers arriving while a request runs await the same Deferred and get the same result, so no
     * second page is requested; requestFromBeginning cancels it and starts over from cursor 0.
     */
    override suspend fun fetch(requestFromBeginning: Boolean): FetchResult<TemplatesDataWrapper> {
        return coroutineScope {
            withContext(ExecutorDispatchers.mainDispatcher) {
                if (requestFromBeginning) {
                    reset()
                }
                // 已有进行中的请求时直接复用
                if (fetchJob == null) {
                    fetchJob = fetchScope.async(ExecutorDispatchers.mainDispatcher) {
                        val result = realFetch()
                        // Clearing here lets the next call request the following page; if the job
                        // is cancelled this line is skipped and reset clears the field instead.
                        fetchJob = null
                        result
                    }
                }
                fetchJob!!.await()
            }
        }
    }

    /**
     * Any thrown exception except cancellation becomes a failed Result; the caller turns it into null and treats it as
     * an empty page.
     */
    private suspend fun <T> Call<T>.executeSuspendWithCatch(): Result<T> {
        // CancellationException is rethrown so cancelling fetchJob stops the coroutine instead of
        // producing an empty page.
        return runCatching {
            NetworkUtils.await(this)
        }.onFailure { if (it is CancellationException) throw it }
    }


    private fun mergeDistinctTemplates(
        first: List<TemplateBrief>,
        second: List<TemplateBrief>
    ): List<TemplateBrief> {
        // Keeps the first entry per templateId, so already loaded templates win over duplicates in
        // a new page and order is preserved.
        return (first + second).distinctBy { it.templateId }
    }

    private suspend fun realFetch(): FetchResult.Success<TemplatesDataWrapper> {
        // Category ids that are null are sent as empty strings; a failed call leaves null here.
        val template = apiClient.listTemplates(
            listTemplatesRequest = SellerApiClient.ListTemplatesRequest(
                filterTab = filter.tab,
                page = pagination.page,
                categoryIds = filter.category.map { it.categoryId ?: "" },
                filterCategoryList = filter.category,
                durationList = durationList,
            )
        ).executeSuspendWithCatch().getOrNull()

        lastResponse = template
        // The next page starts at the cursor the server returned, with a fixed page size of 20.
        pagination = TemplateCursor(Page(
            cursor = lastResponse?.data?.page?.cursor ?: 0,
            count = 20
        ))
        val newTemplateList = lastResponse?.data?.templates ?: emptyList()
        // A null response adds nothing, so the list gathered so far is kept.
        templateList = mergeDistinctTemplates(templateList, newTemplateList)
        // More pages remain until the cursor equals total: cursor 20 of total 60 gives true,
        // cursor 60 of 60 gives false.
        hasMore = lastResponse?.data?.page?.cursor != lastResponse?.data?.page?.total
        return FetchResult.Success(
            TemplatesDataWrapper(
                templatesData = lastResponse,
                templateList = templateList,
                hasMore = hasMore
            )
        )
    }

    override fun getKey(): String {
        return "template_data_fetcher"
    }

    override fun get(): TemplatesDataWrapper {
        return TemplatesDataWrapper(
            templatesData = lastResponse,
            templateList = templateList,
            hasMore = hasMore
        )
    }
    fun updateFilter(
        filter: FilterState,
        durationList: List<Int>
    ){
        // Resetting first cancels any request still using the old filter and clears the list; no
        // new fetch starts here.
        reset()
        this.filter = filter
        this.durationList = durationList
    }
    fun reset(){
        fetchJob?.cancel()
        fetchJob = null
        lastResponse = null
        templateList = emptyList()
        hasMore = true
        pagination = TemplateCursor(Page(cursor = 0, count = 20))
    }
    companion object {
        private fun createFetcher(): DataFetcher<TemplatesDataWrapper> {
            return TemplateDataFetcher()
        }

        fun getInstance(): TemplateDataFetcher {
            // Looks the fetcher up under the shared key with a factory that builds a new instance,
            // then casts the result back to this class.
            return DataFetcherStoreFactory.obtainFetcher(getKey()) { createFetcher() } as TemplateDataFetcher
        }

        fun getKey(): String {
            return "template_data_fetcher"
        }
    }
}
