package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import java.util.concurrent.atomic.AtomicReference

/**
 * Dismisses the sheet held in [sheet], if one has been set.
 */
internal class DismissSheetAction(private val sheet: AtomicReference<MuxSheet?>) :
    () -> Unit {
    override fun invoke() {
        // Reads the reference at call time, so a sheet set after this action was built is still
        // dismissed; with none set, nothing happens.
        sheet.get()?.dismissAllowingStateLoss()
    }
}
