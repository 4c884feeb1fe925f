/*
 * Holds the search screen's state and runs FAQ question searches through SearchRepositoryService.
 * Each query change goes into a StateFlow, which a collector started in init debounces by 200 ms
 * before calling searchInner; search() runs the current query at once. searchInner cancels any
 * running job, sets LOADING, then turns the repository response into SUCCESS with items, NOT_FOUND
 * or FAIL. An empty query cancels the job and resets the status to INIT.
 */
package com.selralin.seller.business.feedback.search

import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import repository.SearchRepositoryService
import search.SearchQuestionItem
import search.state.LoadStatus
import search.state.SearchState
import repository.ViewModelDelegates

class SearchViewModel(): AssemViewModel<SearchState>() {
    private val repositoryHolderLazy = ViewModelDelegates.repository(this, SearchRepositoryService::class)

    private val repositoryHolder by repositoryHolderLazy

    /**
     * StateFlow skips values equal to the current one, so setting the same query again starts no
     * new debounced search.
     */
    private val searchQuery = MutableStateFlow("")
    private var searchJob: Job? = null

    override fun initialState(): SearchState {
        return SearchState()
    }

    fun searchQueryFlow(): MutableStateFlow<String> {
        return searchQuery
    }

    fun onQueryChanged(query: String) {
        searchQuery.value = query
        // Cancelling here, without waiting for the debounce, stops a pending result from
        // overwriting the reset; the collector later sees the empty value and resets again.
        if (query.isEmpty()) {
            searchJob?.cancel()
            searchJob = null
            resetState()
        }
    }

    fun search() {
        return searchInner(searchQuery.value)
    }

    private fun resetState() {
        setState { copy(
            loadingStatus =  LoadStatus.INIT
        ) }
    }

    private fun searchInner(query: String) {
        // Only one search runs at a time, so an older, slower response cannot replace newer
        // results.
        searchJob?.cancel()
        searchJob = null
        if (query.isEmpty()) {
            resetState()
        } else {
            setState { copy(
                loadingStatus =  LoadStatus.LOADING
            ) }
            searchJob = viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                val result = runCatching{
                    repositoryHolder.get().searchQuestions(
                        query
                    )
                }
                // runCatching also catches CancellationException, so this check is what keeps a
                // cancelled job from writing state.
                if (!isActive) {
                    return@launch
                }
                val returnData = result.getOrNull()
                // A thrown exception, null data or any code other than 200 all end in FAIL.
                if (returnData != null && returnData.code == 200) {
                    if (returnData.faqInfoList.isEmpty()) {
                        setState {
                            copy(
                                loadingStatus = LoadStatus.NOT_FOUND
                            )
                        }
                    } else {
                        val questionItemList = returnData.faqInfoList.map { faq ->
                            SearchQuestionItem(
                                faq
                            )
                        }
                        setState {
                            copy(
                                loadingStatus = LoadStatus.SUCCESS,
                                questionItemList = questionItemList
                            )
                        }
                    }
                }
                else {
                    setState { copy(
                        loadingStatus =  LoadStatus.FAIL
                    ) }
                }
            }
        }
    }

    init {
        // create flow process for searching
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            searchQuery
                .debounce(200)
                .collect { query ->
                    searchInner(query)
                }
        }
    }

    companion object {

    }
}
