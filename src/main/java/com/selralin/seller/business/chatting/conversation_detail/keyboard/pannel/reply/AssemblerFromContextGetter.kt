package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost

/**
 * Resolves the assembler component of the activity found from the host context.
 */
class AssemblerFromContextGetter(
    private val cell: CellHost,
) : Function0<AssemblerComponent?> {
    /**
     * The same activity is used both to pick the assembler and as the key for its component; null
     * means that activity has no registered component.
     */
    override fun invoke(): AssemblerComponent? {
        val activity = ActivityFinder.findActivity(cell.context)
        return Assembler.of(activity).componentOf(activity)
    }
}
