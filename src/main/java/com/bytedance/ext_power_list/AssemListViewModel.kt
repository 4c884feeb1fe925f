package com.bytedance.ext_power_list

import app.powerlist.PageDirection
import assem.ui.AssemListState
import assem.ui.ListStateProvider
import assem.ui.LoadingState as PageFlags
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.ies.powerlist.page.PageConfig
import com.bytedance.ies.powerlist.page.PageResult
import diff.DiffableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A view model of a paged list: [refresh] loads the first page through [onRefresh], [loadMore] the
 * next one through [onLoadMore] with the cursor the last page gave. Each change of the list's items
 * and load states goes to [onListStateChanged] (the subclass puts it in its state) and to the
 * PowerList bound to [config], which shows the items with a footer row for the next page.
 */
abstract class AssemListViewModel<S : ListStateProvider<S, ITEM>, ITEM : DiffableItem, CURSOR> : AssemViewModel<S>() {

    /** What a PowerList binds (bindPageConfig) to show this list and ask for its pages. */
    val config = PageConfig { direction -> if (direction == PageDirection.Next) loadMore() else refresh() }

    /** The cursor of the next page; null when the last page said there is none. */
    @Volatile
    private var nextCursor: CURSOR? = null

    /** Counts refreshes, so a page that comes after a newer refresh started is dropped. */
    private var generation = 0

    abstract suspend fun onRefresh(): PageResult<CURSOR>

    abstract suspend fun onLoadMore(cursor: CURSOR): PageResult<CURSOR>

    abstract fun onListStateChanged(newListState: AssemListState<ITEM>)

    fun refresh() {
        val started = ++generation
        update(PageDirection.Refresh, null) { copy(refreshState = LoadingState(), loadMoreState = if (loadMoreState is LoadingState) SuccessState(PageFlags()) else loadMoreState) }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { onRefresh() } }
            if (started == generation) show(PageDirection.Refresh, result.getOrElse { PageResult.fail(it as? Exception ?: Exception(it)) })
        }
    }

    fun loadMore() {
        val cursor = nextCursor ?: return
        if (currentState.listState.loadMoreState is LoadingState || currentState.listState.refreshState is LoadingState) return
        val started = generation
        update(PageDirection.Next, null) { copy(loadMoreState = LoadingState()) }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { onLoadMore(cursor) } }
            if (started == generation) show(PageDirection.Next, result.getOrElse { PageResult.fail(it as? Exception ?: Exception(it)) })
        }
    }

    /** The items the list shows now; null before the first page. */
    fun listItems(): List<ITEM>? = currentState.listState.listItemState

    /** Shows [items] in place of the list's items, its paging left as it stands. */
    fun setListItems(items: List<ITEM>) {
        onListStateChanged(currentState.listState.copy(listItemState = items))
        config.show(items, PageDirection.Next, PageResult.success<CURSOR>(next = nextCursor), nextCursor != null)
    }

    @Suppress("UNCHECKED_CAST")
    private fun show(direction: PageDirection, result: PageResult<CURSOR>) {
        val refresh = direction == PageDirection.Refresh
        val old = if (refresh) emptyList() else currentState.listState.listItemState.orEmpty()
        val (items, next, loaded) = when (result) {
            is PageResult.Success -> Triple(old + result.data as List<ITEM>, result.next, SuccessState(PageFlags(result.prev != null, result.next != null)))
            is PageResult.Complete -> Triple(old + result.data as List<ITEM>, null, SuccessState(PageFlags()))
            is PageResult.Fail -> Triple(null, nextCursor, ErrorState<PageFlags>(result.exception))
            is PageResult.Cancelled -> return
        }
        nextCursor = next
        update(direction, result) {
            val withItems = if (items != null) copy(listItemState = items) else this
            if (refresh) withItems.copy(refreshState = loaded) else withItems.copy(loadMoreState = loaded)
        }
    }

    private fun update(direction: PageDirection, result: PageResult<CURSOR>?, reducer: AssemListState<ITEM>.() -> AssemListState<ITEM>) {
        val listState = currentState.listState.reducer()
        onListStateChanged(listState)
        config.show(listState.listItemState.orEmpty(), direction, result, nextCursor != null)
    }
}
