/*
 * Debounced click handler that reads the search box text, runs a search on the activity's view
 * model, then tracks the search button click.
 */
package com.selralin.seller.business.chatting.search_net

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent

class SearchClickListener(
    interval: Long,
    internal val activity: ConversationSearchNetActivity
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // The query stays null when getText returns null, and that null goes to both the
            // search and the tracking.
            val query: String? = activity.binding.searchEditText.getText()?.toString()
            activity.viewModel.search(query)
            activity.binding.searchButton.onButtonClickEvent("search", SearchTrackAction(query))
        }
    }
}
