/*
 * Debounced click handler that asks the view model to upgrade to an official account, using the
 * intent's creator name and the typed name, and logs an event.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent

class UpgradeClickListener(
    interval: Long,
    private val activity: OfficialRenameActivity
) : DebounceClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            val creatorName = activity.intent.getStringExtra("creator_name")
            // Without a creator_name extra no upgrade is requested, yet the event is still sent.
            if (creatorName != null) {
                activity.viewModel.upgradeOfficialAccount(
                    creatorName,
                    activity.binding.nameInput.text?.toString() ?: ""
                ) {
                    activity.binding.nameInput.setErrorText(it)
                }
            }
            sendEvent(activity, "upgrade_official_account")
        }
    }
}
