/*
 * Debounced confirm handler for the unlink sheet. It dismisses the sheet held in the shared
 * reference and opens the same "unlink_double_check" second-check dialog that UnlinkClickListener
 * uses on its direct path. It then records an "unlink" click with the unlink_check popup
 * parameters.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import analytics.events.onButtonClickEvent
import android.view.View
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import java.util.concurrent.atomic.AtomicReference
import seller.GetShopCreatorData

class UnlinkConfirmClickListener(
    interval: Long,
    private val sheetRef: AtomicReference<MuxSheet?>,
    private val activity: OfficialAccountActivity,
    private val shopCreatorData: GetShopCreatorData
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // When the reference is empty, dismissal is skipped but the dialog still opens.
            sheetRef.get()?.dismissAllowingStateLoss()
            activity.showSecondCheckDialog(shopCreatorData, "unlink_double_check")
            activity.onButtonClickEvent("unlink", UnlinkCheckTrackAction)
        }
    }
}
