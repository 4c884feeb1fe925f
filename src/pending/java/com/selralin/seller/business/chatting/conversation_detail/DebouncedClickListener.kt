/*
 * A click listener that makes the conversation fragment's view model start observing recommended
 * answers.
 */
package com.selralin.seller.business.chatting.conversation_detail

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

/**
 * The duration is passed on to DebounceClickListener unchanged.
 */
class DebouncedClickListener(duration: Long, private val fragment: ConversationDetailFragment) : DebounceClickListener(duration) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // This runs only for a non-null view, and a null view does nothing.
            fragment.viewModel.observeRecommendAnswers()
        }
    }
}
