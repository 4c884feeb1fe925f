/*
 * Handles unlink button clicks delivered through DebounceClickListener, which is built with the
 * given interval. Each handled click logs an unlink button event. It then calls showUnlinkSheetFor
 * when showSheet is true, and navigateToUpdate with the data otherwise.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import analytics.events.onButtonClickEvent
import seller.GetShopCreatorData

class UnlinkClickListener(
    private val interval: Long,
    private val activity: OfficialAccountActivity,
    private val showSheet: Boolean,
    private val isOfficialAccount: Boolean,
    private val data: GetShopCreatorData,
) : DebounceClickListener(
    interval
) {
    override fun onDebounceClick(v: View?) {
        // A null view ends the handler before any event is logged or any action is taken.
        v ?: return
        activity.onButtonClickEvent("unlink")
        if (showSheet) {
            activity.showUnlinkSheetFor(isOfficialAccount, data)
        } else {
            activity.navigateToUpdate(data)
        }
    }
}
