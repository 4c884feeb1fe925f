/*
 * Debounced click handler for the ticket center entry. It logs a "ticket_center" click, then opens
 * the ticket list using the badge layout's context rather than the clicked view's.
 */
package com.selralin.seller.business.feedback.list

import android.view.View
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import analytics.events.onButtonClickEvent as trackClick

class TicketCenterClickListener(
    interval: Long,
    private val activity: FAQListActivity,
    private val layout: MuxAlertBadgeLayout,
) : DebounceOnClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            activity.trackClick("ticket_center")
            // If the layout has no context, the click is still logged but nothing opens.
            val context = layout.context
            if (context != null) {
                FAQListActivity.goTicketList(context)
            }
        }
    }
}
