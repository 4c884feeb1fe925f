/*
 * Dismisses the sheet held in the shared reference, if any, allowing state loss, then clears the
 * reference to null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference

internal class DismissPulseSheetAction(private val sheetRef: AtomicReference<PulseSheet?>) : (() -> Unit) {
    override fun invoke() {
        sheetRef.get()?.dismissAllowingStateLoss()
        sheetRef.set(null)
    }
}
