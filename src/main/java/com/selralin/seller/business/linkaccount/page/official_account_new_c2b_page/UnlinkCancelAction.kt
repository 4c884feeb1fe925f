/*
 * Function object run on cancelling the unlink double check: it sends a "cancel" button-click
 * event tagged by UnlinkCancelButtonTracker.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.i18n.magellan.infra.event_sender.EventSender

internal class UnlinkCancelAction(private val activity: NewOfficialAccountActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        EventSender.onButtonClickEvent(
            activity,
            "cancel",
            UnlinkCancelButtonTracker
        )
        // True is returned on every call, whatever the event sending does.
        return true
    }
}
