/*
 * Debounced click handler that shows the unlink dialog for the intent's oec_id and then tracks an
 * unlink event.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import analytics.events.trackEvent
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OfficialUpdateUnlinkClickListener(interval: Long, private val activity: OfficialUpdateActivity) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    // If the oec_id extra is missing, the handler returns early, so neither the
                    // dialog nor the event happens.
                    val oecId = activity.intent.getStringExtra("oec_id") ?: return
                    activity.showUnlinkDialog(oecId)
                    activity.trackEvent("unlink")
    }
}
