/*
 * Dismisses the sheet held in the shared reference, if any, then clears that reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference

class SheetDismisser(private val state: AtomicReference<PulseSheet?>) : () -> Unit {
    override fun invoke() {
        state.get()?.dismissAllowingStateLoss()
        // The reference is cleared even when no sheet was held, so a repeat call does nothing.
        state.set(null)
    }
}
