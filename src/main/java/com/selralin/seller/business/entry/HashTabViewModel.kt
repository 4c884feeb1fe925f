/*
 * Holds hashtag rank-list screen state: the filter request, the filter config and a paged hashtag
 * list, each published as Loading, Success or Error through setState. refresh starts a first-page
 * list load and a config fetch, while a plain getHashtagListInfo call appends the next page. Both
 * fetches run on the main dispatcher through the lazily obtained repository. The pageIndex and
 * loading fields carry paging progress between calls, and applyFilter only swaps the stored
 * request, which the next list fetch then reads.
 */
package com.selralin.seller.business.entry

import android.app.Activity
import app.codes.HashtagFilterType
import app.codes.ModuleType
import app.livestream.feed.HashtagOperator
import app.livestream.feed.HashtagRepository
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.details.HashtagDetailActivity
import com.selralin.seller.business.details.HashtagDetailEnterParams
import hashtagstate.ChainType
import hashtagstate.HashtagFilterState
import executor.ExecutorDispatchers
import router.RouteNavigator
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import seller.SellerApiClient
import seller.data.livestream.HashtagInfo
import seller.data.livestream.Pagination
import repository.RepositoryHolder
import repository.lazyRepository

class HashTabViewModel : AssemViewModel<HashtagFilterState>() {
    private val dataSource: RepositoryHolder<HashtagOperator> by lazyRepository(this, HashtagRepository::class)
    /**
     * The page number actually sent. Every list request overrides the "0" page from initialState
     * with this value. It advances only after a successful fetch, so a failed page is requested
     * again next time.
     */
    private var pageIndex = 1
    /**
     * Set before a list request and cleared after its success or failure handling, so overlapping
     * launches return early.
     */
    private var loading = false

    override fun initialState(): HashtagFilterState {
        return HashtagFilterState(
            request = SellerApiClient.GetHashtagRankListRequest(
                rankListPeriod = 1,
                industryKeys = emptyList(),
                filterBy = HashtagFilterType.FILTER_UNKNOWN,
                page = "list",
                pagination = Pagination(
                    page = "0",
                    size = "10"
                )
            )
        )
    }

    private fun getHashtagFilterConfig() {
        subscribeState {
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                setState { copy(config = LoadingState()) }
                // Any exception thrown by the fetch becomes ErrorState(e) instead of escaping the
                // coroutine.
                runCatching {
                    dataSource.get().fetchHashtagFilterConfig(ModuleType.Module_Hashtags.getValue())
                }.onSuccess { result ->
                    setState { copy(config = SuccessState(result)) }
                }.onFailure { e ->
                    setState { copy(config = ErrorState(e)) }
                }
            }
        }
    }

    fun getHashtagListInfo(requestFromBeginning: Boolean = false) {
        subscribeState { hashTabState ->
            if (hashTabState.hashtagData is LoadingState) {
                return@subscribeState
            }

            // Paging stops once the last result reported no more pages. A refresh ignores this,
            // and a null list state also passes, because null == false is false.
            if (!requestFromBeginning && hashTabState.hashtagData()?.hasMore == false) {
                return@subscribeState
            }

            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                setState { copy(hashtagData = LoadingState()) }
                // The request is read when the coroutine runs, so a filter set earlier through
                // applyFilter is used here.
                val filterRequest = currentState.request
                if (requestFromBeginning) {
                    pageIndex = 1
                }
                // Skip when a page request is already in flight
                if (loading) return@launch
                loading = true
                runCatching {
                    dataSource.get().fetchHashtagListInfo(
                        filterRequest.copy(
                            pagination = Pagination(
                                page = pageIndex.toString(),
                                size = "10"
                            )
                        )
                    )
                }.onSuccess { data ->
                    pageIndex++

                    val finalList = mutableListOf<HashtagInfo>()

                    if (requestFromBeginning) {
                        finalList.addAll(data.hashtagList)
                    } else {
                        // Appends to the items held in the subscribed state snapshot, e.g. 10
                        // loaded plus 10 fetched gives 20.
                        finalList.addAll(
                            (hashTabState.hashtagData()?.items ?: emptyList())
                        )
                        finalList.addAll(data.hashtagList)
                    }
                    // An empty page ends paging even when the response paging says more remain.
                    val finalHasMore =
                        data.pagination?.canLoadMore() == true && data.hashtagList.isNotEmpty()

                    setState {
                        copy(
                            hashtagData = SuccessState(
                                ChainType(
                                    text = data.createVideoSchema ?: "",
                                    items = finalList,
                                    hasMore = finalHasMore,
                                )
                            )
                        )
                    }
                }.onFailure { e ->
                    val originList = hashTabState.hashtagData()?.items?.toMutableList() ?: mutableListOf()
                    // With nothing to keep, the list shows the error. Otherwise the old items stay
                    // with hasMore true, so the next call retries the same pageIndex.
                    if (requestFromBeginning || originList.isEmpty()) {
                        setState {
                            copy(
                                hashtagData = ErrorState(e)
                            )
                        }
                    } else {
                        // Keep the already loaded items so the next page can be retried
                        setState {
                            copy(
                                hashtagData = SuccessState(
                                    ChainType(
                                        text = hashTabState.hashtagData()?.text ?: "",
                                        items = originList,
                                        hasMore = true
                                    )
                                )
                            )
                        }
                    }

                }
                loading = false
            }
        }
    }

    // More pages remain while page * size is below the total; incomplete paging counts as more
    private fun Pagination.canLoadMore(): Boolean {
        // Example: page "3", size "10", total 30 gives 30 < 30, false. A non-numeric page or size
        // counts as 0, so the result is true whenever total is positive.
        return if (page != null && total != null && size != null) {
            (page!!.toIntOrNull() ?: 0) * (size!!.toIntOrNull() ?: 0) < total!!
        } else {
            true
        }
    }

    /**
     * The list is reset to page 1 first, then the filter config is fetched again.
     */
    fun refresh() {
        getHashtagListInfo(true)
        getHashtagFilterConfig()
    }

    fun copyHashtagName() {
        // The text comes from the list response's createVideoSchema, or is empty when no list has
        // loaded.
        val text = currentState.hashtagData()?.text ?: ""
        RouteNavigator.copyText(text)
    }

    fun openHashtagDetail(
        ctx: Activity,
        hashtagName: String,
        hashtagNameList: List<String>,
        period: Int?
    ) {
        // The arguments are passed unchanged into the detail screen's enter params.
        HashtagDetailActivity.start(
            ctx,
            HashtagDetailEnterParams(
                hashtagName,
                hashtagNameList,
                period
            )
        )
    }

    /**
     * No fetch starts here. The new request applies to the next getHashtagListInfo or refresh
     * call.
     */
    fun applyFilter(filterRequest: SellerApiClient.GetHashtagRankListRequest) {
        setState {
            copy(
                request = filterRequest
            )
        }
    }
}
