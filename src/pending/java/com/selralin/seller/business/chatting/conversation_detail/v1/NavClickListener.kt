/*
 * Throttled click handler whose interval is handed to the IntervalClickListener base class, with
 * the fragment captured to reach its view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.IntervalClickListener

// Forwards nav bar clicks to the detail view model
class NavClickListener(interval: Long, private val fragment: ConversationDetailFragment) : IntervalClickListener(interval) {
    override fun onIntervalClick(view: View?) {
        // A null view is ignored, so onNavClick runs only for clicks that carry a view.
        if (view != null) {
            fragment
                .getDetailViewModel()
                .onNavClick()
        }
    }
}
