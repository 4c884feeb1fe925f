/*
 * Shows a list of conversation items under a text header in a PowerList section. onCreate inflates
 * the header, sets its text and attaches it hidden. updateData then shows the header only for a
 * non-empty list and hands the items to the list controller.
 */
package com.selralin.seller.business.chatting.search.chunk

import android.view.LayoutInflater
import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.ies.powerlist.PowerChunk
import app.resources4.LayoutIds
import app.conversation.ConversationItem as SearchResultItem

open class SearchResultChunk(
    private val titleRes: Int,
) : PowerChunk() {
    private var titleView: MuxTextView? = null

    override fun onCreate() {
        // The view is inflated with a null parent, so no container's layout params are applied
        // before addHeader attaches it.
        titleView = LayoutInflater.from(context).inflate(LayoutIds.searchChunkTitle, null) as MuxTextView
        titleView?.text = context?.resources?.getString(titleRes)
        addHeader(titleView)
        // the title stays hidden until there is data to show
        titleView?.visibility = View.GONE
    }

    /**
     * Call this after onCreate; before then titleView is null, and the safe calls skip the
     * visibility change.
     */
    fun updateData(data: List<SearchResultItem>) {
        val emptyData = data.isEmpty()
        if (emptyData) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
        }
        getPowerListController().setItems(data)
    }
}
