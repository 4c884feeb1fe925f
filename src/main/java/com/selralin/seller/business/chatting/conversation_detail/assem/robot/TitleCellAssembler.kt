/*
 * Finds the activity behind the host's context and returns the component its Assembler keeps for
 * that activity itself, not for a fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder
import cell.CellHost

class TitleCellAssembler(
    private val host: CellHost
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val findActivity = ActivityFinder.findActivity(this.host.context)
        return com.bytedance.assem.arch.core.Assembler.of(findActivity).componentOf(
            findActivity
        )
    }
}
