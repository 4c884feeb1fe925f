/*
 * Manages one paged list held in a view model's state through three loaders: refresh, load latest
 * (backward) and load more (forward). Each loader supplies its own fetch and state reducers to one
 * shared loader. That loader marks the matching state slot as loading, fetches on the IO
 * dispatcher, and drops cancelled or rejected results. It then merges the new items into the
 * current list and reduces the slot to success or error. Cursors from each result are kept in a
 * shared volatile pair; refresh replaces both, while the other two loaders update only their own
 * side.
 */
package com.bytedance.ext_power_list

import androidx.annotation.WorkerThread
import com.bytedance.assem.arch.viewModel.AssemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import assem.ui.AssemListState
import assem.ui.ListStateProvider
import liststate.PagingFlags
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.powerlist.PageDirection
import pagevalue.PageValue

abstract class AssemSingleListViewModel<ITEM, S : ListStateProvider<S, ITEM>, Cursor> : AssemViewModel<S>() {

    // First: cursor for loading latest items, second: cursor for loading more items.
    @Volatile
    private var cursors: Pair<Cursor?, Cursor?> = Pair(null, null)

    /**
     * Receives every list state the loaders build, both loading states and final results, so a
     * subclass must copy it into its state for the list to change.
     */
    @WorkerThread
    abstract fun onListStateChanged(newListState: AssemListState<ITEM>)

    abstract suspend fun fetchRefreshPage(): PageValue<ITEM>

    abstract suspend fun fetchNextPage(cursor: Cursor?): PageValue<ITEM>

    open suspend fun fetchPrevPage(cursor: Cursor?): PageValue<ITEM> = PageValue.empty()

    /**
     * Example: with origin [a, b] and new data [c], Next gives [a, b, c], Prev gives [c, a, b] and
     * Refresh gives [c]; any other direction gives an empty list that replaces the items.
     * Returning null keeps the current items.
     */
    @WorkerThread
    open fun mergeItems(type: PageDirection, originItem: List<ITEM>, newData: List<ITEM>): List<ITEM>? =
        ArrayList<ITEM>().apply {
            when (type) {
                PageDirection.Refresh -> addAll(newData)
                PageDirection.Next -> {
                    addAll(originItem)
                    addAll(newData)
                }
                PageDirection.Prev -> {
                    addAll(newData)
                    addAll(originItem)
                }
                else -> {
                }
            }
        }

    protected fun loadLatestInner(
        latestInput: Cursor?,
        validation: () -> Boolean,
        next: ((PageValue<ITEM>) -> Unit)?
    ) {
        // Only the first cursor is recorded. The flags report whether the result carried a
        // previous and a next cursor.
        loadPage(
            type = PageDirection.Prev,
            validation = validation,
            fetch = { fetchPrevPage(latestInput) },
            next = next,
            onLoading = {
                subscribeState { old ->
                    onListStateChanged(
                        old.listState.copy(
                            loadLatestState = LoadingState()
                        )
                    )
                }
            },
            onSuccess = { oldState, cursor, cursorB ->
                cursors = cursors.copy(first = cursor)
                oldState.copy(loadLatestState = SuccessState(PagingFlags(cursor != null, cursorB != null)))
            },
            onFail = { oldState, throwable ->
                oldState.copy(loadLatestState = ErrorState(throwable))
            }
        )
    }

    protected fun loadMoreInner(
        cursor: Cursor?,
        validation: () -> Boolean,
        next: ((PageValue<ITEM>) -> Unit)?
    ) {
        // Only the second cursor is recorded, so the first keeps whatever the last refresh or
        // latest load stored.
        loadPage(
            type = PageDirection.Next,
            validation = validation,
            fetch = { fetchNextPage(cursor) },
            next = next,
            onLoading = {
                subscribeState { old -> onListStateChanged(old.listState.copy(loadMoreState = LoadingState())) }
            },
            onSuccess = { oldState, cursor, cursorB ->
                cursors = cursors.copy(second = cursorB)
                oldState.copy(
                    loadMoreState = SuccessState(PagingFlags(cursor != null, cursorB != null))
                )
            },
            onFail = { oldState, throwable ->
                oldState.copy(loadMoreState = ErrorState(throwable))
            }
        )
    }

    protected fun refreshInner(
        validation: suspend () -> Boolean,
        next: ((PageValue<ITEM>) -> Unit)?
    ) {
        // Both cursors are replaced, so a refresh discards older paging positions.
        loadPage(
            type = PageDirection.Refresh,
            validation = validation,
            fetch = { fetchRefreshPage() },
            next = next,
            onLoading = { subscribeState(StateUpdater(this)) },
            onSuccess = { oldState, cursor, cursorB ->
                cursors = cursor to cursorB
                oldState.copy(
                    refreshState = SuccessState(PagingFlags(cursor != null, cursorB != null))
                )
            },
            onFail = { oldState, throwable ->
                oldState.copy(refreshState = ErrorState(throwable))
            }
        )
    }

    private fun loadPage(
        type: PageDirection,
        validation: suspend () -> Boolean,
        next: ((PageValue<ITEM>) -> Unit)?,
        fetch: suspend () -> PageValue<ITEM>,
        onLoading: () -> Unit,
        onSuccess: (AssemListState<ITEM>, Cursor?, Cursor?) -> AssemListState<ITEM>,
        onFail: (AssemListState<ITEM>, Throwable) -> AssemListState<ITEM>
    ) {
        // Runs on the calling thread before the coroutine starts, so the loading state is posted
        // before any fetch begins.
        onLoading.invoke()
        viewModelScope.launch {
            val pageResult = withContext(viewModelScope.coroutineContext + Dispatchers.IO, PageValueCoroutine(fetch))
            // Cancelled results stop here and leave the loading state in place; postPageResult
            // throws on Cancelled, so this check must come first.
            if (pageResult is PageValue.Cancelled) return@launch

            // Validation runs after the fetch, so the caller decides at result time whether to
            // apply it; false drops the result without touching state.
            if (!validation()) return@launch

            postPageResult(type, pageResult, onSuccess, onFail, next = ValueCallbackAction(next, pageResult))
        }
    }

    /**
     * Protected so a subclass can apply a page it obtained itself, with its own reducers.
     */
    protected fun postPageResult(
        type: PageDirection,
        pageValue: PageValue<ITEM>,
        onSuccess: (AssemListState<ITEM>, Cursor?, Cursor?) -> AssemListState<ITEM>,
        onFail: (AssemListState<ITEM>, Throwable) -> AssemListState<ITEM>,
        next: (() -> Unit)?
    ) {
        subscribeState { old ->
            val dataAdded = when (pageValue) {
                is PageValue.Loaded<*, *> -> pageValue.data as List<ITEM>
                is PageValue.Success -> pageValue.data
                else -> emptyList()
            }
            // A null item list merges as empty. On Failed the merged state is built but unused,
            // since onFail gets the unmerged state.
            val nextListState = mergeItems(
                type,
                old.listState.listItemState ?: emptyList(),
                dataAdded
            )?.let { old.listState.copy(listItemState = it.toMutableList()) } ?: old.listState

            // Success carries no cursors, so onSuccess gets nulls: both flags are false and the
            // recorded cursor side is reset to null.
            val reducedValue = when (pageValue) {
                is PageValue.Success -> onSuccess(nextListState, null, null)
                is PageValue.Loaded<*, *> -> onSuccess(
                    nextListState,
                    pageValue.prevCursor as Cursor?,
                    pageValue.nextCursor as Cursor?
                )
                is PageValue.Failed -> onFail(old.listState, pageValue.error)
                is PageValue.Cancelled -> throw IllegalStateException("A cancelled Page request should not reach here")
            }
            onListStateChanged(reducedValue)

            // Runs after onListStateChanged, so the callback sees the new state already delivered.
            next?.invoke()
        }
    }
}
