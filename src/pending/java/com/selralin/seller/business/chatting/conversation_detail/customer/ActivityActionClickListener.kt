/*
 * Debounced click handler that opens the customer note editor for one conversation, using the
 * fragment's host activity and its tracking scope holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import tracking.TrackUtils
import android.view.View
import app.chat.setting.ChatPageNavigator
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ActivityActionClickListener(
    delay: Long,
    private val fragment: CustomerDetailFragment,
    private val conversationId: String
) : DebouncedClickListener(delay) {

    /**
     * A null view, a fragment with no activity or a missing scope holder each end the click
     * without navigating.
     */
    override fun onDebouncedClick(it: View?) {
        it ?: return
        val activity = fragment.activity ?: return
        val scopeHolder = TrackUtils.getScopeHolder(fragment)
        if (scopeHolder != null) {
            ChatPageNavigator.openCustomerNoteEdit(activity, scopeHolder, conversationId)
        }
    }
}
