/*
 * Handles debounced taps on the official entrance by marking the activity as awaiting a result,
 * asking its view model for official account data, and sending an "official" event.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent

class OfficialEntryClickListener(private val interval: Long, private val activity: AccountEntranceActivity) :
    DebounceClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // The flag is set before the request, so a result delivered during the call still
            // finds it true; a null view does nothing.
            activity.pendingOfficialFetch = true
            activity.viewModel.requestOfficialAccount()
            activity.sendEvent("official")
        }

    }
}
