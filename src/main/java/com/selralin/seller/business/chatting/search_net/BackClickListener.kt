/*
 * Debounced click handler that closes the search activity and records a "cancel" click on its back
 * button.
 */
package com.selralin.seller.business.chatting.search_net

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent

class BackClickListener(
    interval: Long,
    internal val activity: ConversationSearchNetActivity
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A null view does nothing; otherwise the activity finishes before the click is tracked.
        if (view != null) {
            activity.finish()
            activity.binding.backButton.onButtonClickEvent("cancel")
        }
    }
}
