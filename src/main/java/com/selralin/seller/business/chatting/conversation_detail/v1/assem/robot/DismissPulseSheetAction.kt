/*
 * Dismisses the PulseSheet held in a shared AtomicReference, if any, and then clears the
 * reference; invoke delegates so the action can be passed as a callback.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference

internal class DismissPulseSheetAction(
    private val sheet: AtomicReference<PulseSheet?>,
) : Function0<Unit> {

    /**
     * 关闭弹框
     */
    fun dismissSheet() {
        // dismissAllowingStateLoss lets this run even after the host's state is saved, and an
        // empty reference makes this a no-op.
        sheet.get()?.dismissAllowingStateLoss()
        // Clearing means a repeated call finds null and does nothing.
        sheet.set(null)
    }

    override fun invoke() {
        dismissSheet()
    }
}
