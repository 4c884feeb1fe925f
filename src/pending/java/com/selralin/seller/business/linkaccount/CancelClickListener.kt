/*
 * Handles the cancel tap on a sheet. It dismisses the sheet held in the shared reference, if there
 * is one, and then reports a cancel click with CancelTrackParams.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import java.util.concurrent.atomic.AtomicReference

internal class CancelClickListener(
    delay: Long,
    private val sheetRef: AtomicReference<MuxSheet?>,
    private val nextStartActivity: NewOfficialAccountActivity
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        // The sheet is read from the reference at click time, so a sheet stored after this
        // listener was built is still dismissed. A null entry skips the dismissal, but the click
        // is still tracked.
        sheetRef.get()?.dismissAllowingStateLoss()

        EventSender.trackClick(
            nextStartActivity,
            "cancel",
            CancelTrackParams
        )
    }
}
