/*
 * Handles the cancel button of the unlink confirmation sheet: after debouncing, it dismisses the
 * sheet held in the shared reference and records the cancel click. The AtomicReference lets the
 * sheet be created after this listener and read only when the click happens.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.ErrorInfo
import java.util.concurrent.atomic.AtomicReference

class CancelClickListener(
    interval: Long,
    private val sheetRef: AtomicReference<MuxSheet?>,
    private val activity: OfficialAccountActivity
) : DebounceClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        // A null view skips both the dismissal and the tracking.
        if (v != null) {
            val muxSheet = sheetRef.get()
            // If the reference is still empty, the dismissal is skipped but the click is still
            // tracked.
            muxSheet?.dismissAllowingStateLoss()
            ErrorInfo.track(activity, "cancel", UnlinkCancelClickTracker)
        }
    }
}
