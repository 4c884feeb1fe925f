/*
 * Closes the PulseSheet stored in the shared AtomicReference and empties the reference, so the
 * action can be handed out as a plain callback.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference

/**
 * 弹框关闭操作
 */
internal class DismissSheetAction(
    private val sheet: AtomicReference<PulseSheet?>,
) : Function0<Unit> {

    /**
     * 关闭弹框
     */
    fun dismissSheet() {
        // Safe-call skips dismissal when no sheet is stored, and dismissAllowingStateLoss
        // tolerates an already-saved host state.
        sheet.get()?.dismissAllowingStateLoss()
        // Emptying afterwards makes later calls do nothing.
        sheet.set(null)
    }

    override fun invoke() {
        dismissSheet()
    }
}
