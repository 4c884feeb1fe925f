/*
 * Dismisses the sheet currently stored in the shared reference, if one is set, and then resets the
 * reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference

internal class DismissSheetActionB(private val sheetRef: AtomicReference<PulseSheet?>): () -> Unit {
    override operator fun invoke() {
        sheetRef.get()?.dismissAllowingStateLoss()
        // Once cleared, a repeated invocation finds null and has no effect.
        sheetRef.set(null)
    }
}
