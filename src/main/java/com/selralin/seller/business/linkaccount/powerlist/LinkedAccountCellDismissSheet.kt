/*
 * Dismisses whichever sheet the shared reference holds at call time, allowing state loss; an empty
 * reference makes the call a no-op.
 */
package com.selralin.seller.business.linkaccount.powerlist

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import java.util.concurrent.atomic.AtomicReference

class LinkedAccountCellDismissSheet(private val sheetRef: AtomicReference<MuxSheet?>) : Function0<Unit> {

    override fun invoke() {
        sheetRef.get()?.dismissAllowingStateLoss()
    }
}
