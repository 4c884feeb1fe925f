/*
 * Handles the unlink tap on a sheet. It dismisses the sheet held in the shared reference and opens
 * the unlink confirm dialog for the given shop creator data under the unlink_double_check label.
 * It then reports an unlink click with UnlinkTrackParams.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import java.util.concurrent.atomic.AtomicReference
import seller.GetShopCreatorData

internal class UnlinkConfirmClickListener(
    delay: Long,
    private val sheetRef: AtomicReference<MuxSheet?>,
    private val nextStartActivity: NewOfficialAccountActivity,
    private val data: GetShopCreatorData
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        // A null entry in the reference skips the dismissal; the dialog still opens and the click
        // is still tracked.
        sheetRef.get()?.dismissAllowingStateLoss()

        NewOfficialAccountActivity.showUnlinkConfirmDialog(
            nextStartActivity,
            data,
            "unlink_double_check"
        )
        // Tracking runs after the dialog is requested, using the same activity as its context.
        EventSender.trackClick(
            nextStartActivity,
            "unlink",
            UnlinkTrackParams
        )
    }
}
