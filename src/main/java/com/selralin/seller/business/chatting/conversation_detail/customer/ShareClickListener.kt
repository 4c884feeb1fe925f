/*
 * Click handler that opens the customer note edit page for the stored value, passing the
 * fragment's activity and the tracking page node found for the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import analytics.events.TrackUtils
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import app.chat.setting.ChatPageNavigator

class ShareClickListener(
    interval: Long,
    private val fragment: CustomerDetailInsightFragment,
    private val value: String
) : DebounceOnClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // Each guard stops silently: a null view, a fragment with no activity, or no page node
        // found means no navigation happens.
        if (view != null) {
            val activity = fragment.activity
            if (activity != null) {
                val holder = TrackUtils.findPageNode(fragment)
                if (holder != null) {
                    ChatPageNavigator.openCustomerNoteEdit(activity, holder, value)
                }
            }
        }
    }
}
