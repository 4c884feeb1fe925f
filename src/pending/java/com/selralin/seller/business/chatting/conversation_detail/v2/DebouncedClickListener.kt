package com.selralin.seller.business.chatting.conversation_detail.v2

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.OnDebounceClickListener

/**
 * Scrolls the conversation to the latest message on a debounced click.
 */
class DebouncedClickListener(
    interval: Long,
    private val fragment: ConversationDetailFragmentV2,
) : OnDebounceClickListener(interval) {
    /**
     * Repeated clicks inside the interval are dropped by the base class, so one scroll runs per
     * burst.
     */
    override fun onDebounceClick(v: View?) {
        // A null view is ignored and no scroll happens.
        if (v != null) {
            ConversationDetailFragmentV2.getDetailViewModelOf(fragment).scrollToLatestMessage()
        }
    }
}
