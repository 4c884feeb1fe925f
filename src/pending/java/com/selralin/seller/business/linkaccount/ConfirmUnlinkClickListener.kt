/*
 * Handles the confirm button of the unlink confirmation sheet. After debouncing, it dismisses the
 * current sheet, opens the second "unlink_double_check" dialog for the same shop data and records
 * the click. The sheet is read from a shared AtomicReference at click time.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.ErrorInfo
import seller.GetShopCreatorData
import java.util.concurrent.atomic.AtomicReference

class ConfirmUnlinkClickListener(
    interval: Long,
    private val sheetRef: AtomicReference<MuxSheet?>,
    private val activity: OfficialAccountActivity,
    private val data: GetShopCreatorData
) : DebounceClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            val muxSheet = sheetRef.get()
            // The first sheet is dismissed before the second-check dialog is shown, so only one of
            // the two is left on screen.
            muxSheet?.dismissAllowingStateLoss()
            OfficialAccountActivity.showSecondCheckDialogFor(activity, data, "unlink_double_check")
            ErrorInfo.track(activity, "unlink", UnlinkConfirmClickTracker)
        }
    }
}
