/*
 * Debounced click handler that asks the view model to update the account named by the intent's
 * creator_name, then tracks an upgrade event.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import analytics.events.trackEvent
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OfficialUpdateUpgradeClickListener(interval: Long, private val activity: OfficialUpdateActivity) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    val creatorName = activity.intent.getStringExtra("creator_name")
                    // If creator_name is absent, no update is requested, but the upgrade event
                    // below is still tracked.
                    if (creatorName != null) {
                        activity.viewModel.updateAccount(creatorName) {
                            // The callback passed to updateAccount opens the rename screen with
                            // the same name and then finishes this activity.
                            OfficialRenameActivity.start(activity, creatorName)
                            activity.finish()
                        }
                    }
                    activity.trackEvent("upgrade")
    }
}
