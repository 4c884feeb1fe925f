/*
 * Finds the activity behind the cell's context, then returns the AssemblerComponent for it from
 * the Assembler bound to that same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder.findActivity
import cell.CellHost

class AssemblerProvider(private val cell: CellHost) : () -> AssemblerComponent {
    override fun invoke(): AssemblerComponent {
        val activity = findActivity(cell.context)
        return Assembler.of(activity).componentOf(activity)
    }
}
