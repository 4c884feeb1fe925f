package com.bytedance.ies.powerlist

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import diff.DiffableItem

/**
 * A section of a [PowerList] (see [PowerList.addChunk]): its header views above its own items,
 * shown below the list's items and the chunks added before it. Its items show in the list's cells.
 */
abstract class PowerChunk {
    /** The list's context, once the chunk is in a list. */
    var context: Context? = null
        private set

    private val headers = PowerList.HeaderAdapter()
    private val footers = PowerList.HeaderAdapter()
    private val state = PowerListState<DiffableItem>()

    /** The chunk's header rows, as the list shows them. */
    val headerAdapter: RecyclerView.Adapter<*>
        get() = headers

    /** The chunk's footer rows, below its items. */
    val footerAdapter: RecyclerView.Adapter<*>
        get() = footers

    /** The chunk's item rows, as the list shows them. */
    val itemAdapter = PowerAdapter()

    /** Called by [PowerList.addChunk] once the chunk's rows are in the list. */
    fun attach(list: PowerList) {
        context = list.context
        state.liveData.observeForever { data ->
            state.taken(data)
            itemAdapter.setItems(data.value, data.refresh)
            data.runCallbacks()
        }
        onCreate()
    }

    /** Runs once the chunk is in its list: the place to add its headers. */
    open fun onCreate() {
    }

    /** Shows [header] above the chunk's items; headers keep the order they are added in. */
    fun addHeader(header: View?) {
        header?.let { headers.add(it) }
    }

    /** Shows [footer] below the chunk's items; footers keep the order they are added in. */
    fun addFooter(footer: View?) {
        footer?.let { footers.add(it) }
    }

    /** The chunk's items: a list handed to it is shown in place of the one before. */
    fun getPowerListController(): PowerListState<DiffableItem> = state

    fun chunkState(): PowerListState<DiffableItem> = state
}
