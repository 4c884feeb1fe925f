/*
 * Debounced cancel handler for the unlink sheet. It dismisses whichever sheet the shared
 * AtomicReference currently holds and records a "cancel" click tagged with the popup parameters
 * from UnlinkPopupTrackAction.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import analytics.events.onButtonClickEvent
import android.view.View
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import java.util.concurrent.atomic.AtomicReference

class UnlinkCancelClickListener(
    interval: Long,
    private val sheetRef: AtomicReference<MuxSheet?>,
    private val activity: OfficialAccountActivity
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // If the reference is empty, dismissal is skipped but the click is still tracked.
            sheetRef.get()?.dismissAllowingStateLoss()
            activity.onButtonClickEvent("cancel", UnlinkPopupTrackAction)
        }
    }
}
