package com.bytedance.ies.powerlist.page

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.powerlist.PageDirection
import com.bytedance.ies.powerlist.PowerList
import diff.DiffableItem
import listconfig.PageState
import loading.LoadingItem

/**
 * Joins a paged list's loader to the PowerList that shows it (PowerList.bindPageConfig): the list
 * gets the items, with a footer row for the next page when its config loads more, and asks for the
 * next page once it shows a row within the preload count of its end. Binding a list before any
 * page was asked for loads the first one.
 */
class PageConfig(private val loader: (PageDirection) -> Unit) {
    private var list: PowerList? = null
    private var listConfig: PageState? = null
    private var items: List<DiffableItem> = emptyList()
    private var event: PowerPageEvent = PowerPageEvent.ResetEvent(PageDirection.Next)
    private var started = false

    /** Where the next page stands. */
    fun current(): PowerPageEvent = event

    fun load(direction: PageDirection) = loader(direction)

    fun attach(list: PowerList, listConfig: PageState?) {
        this.list = list
        this.listConfig = listConfig
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                val count = recyclerView.adapter?.itemCount ?: return
                if (listConfig?.loadMore == true && last >= 0 && last >= count - 1 - listConfig.preload &&
                    event !is PowerPageEvent.LoadingEvent && event !is PowerPageEvent.EndEvent && event !is PowerPageEvent.ErrorEvent
                ) {
                    load(PageDirection.Next)
                }
            }
        })
        if (started) submit() else load(PageDirection.Refresh)
    }

    /**
     * The list's items after a load in [direction] started (no [result] yet) or ended; [hasNext]:
     * whether a next page can be asked for.
     */
    fun <T> show(items: List<DiffableItem>, direction: PageDirection, result: PageResult<T>?, hasNext: Boolean) {
        started = true
        this.items = items
        event = when (result) {
            null -> event.onLoading(direction, null)
            is PageResult.Success -> if (hasNext) event.onLoaded(direction, null) else event.onEnd(direction, null)
            is PageResult.Complete -> event.onEnd(direction, null)
            is PageResult.Fail -> event.onError(direction, result.exception)
            is PageResult.Cancelled -> event
        }
        submit()
    }

    private fun submit() {
        val list = list ?: return
        val footer = listConfig?.takeIf { it.loadMore && it.footer != null && items.isNotEmpty() }
        list.state.submit(if (footer != null) items + LoadingItem(event, this) else items)
    }
}
