/*
 * Closes the sheet held in the shared reference, if there is one, then empties the reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference

internal class DismissSheetAction(private val sheetRef: AtomicReference<PulseSheet?>): () -> Unit {
    override operator fun invoke() {
        sheetRef.get()?.dismissAllowingStateLoss()
        // Clearing the reference makes any later call do nothing.
        sheetRef.set(null)
    }
}
