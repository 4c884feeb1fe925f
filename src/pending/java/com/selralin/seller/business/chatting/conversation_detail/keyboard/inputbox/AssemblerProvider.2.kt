/*
 * Finds the Activity from the cell host's context, passes it to both the a and q calls on
 * Assembler, and returns the result as an AssemComponentProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import cell.CellHost
import assem.ui.ActivityFinder

class AssemblerProvider(
    private val cell: CellHost,
) : () -> AssemComponentProvider {
    override fun invoke(): AssemComponentProvider {
        ActivityFinder.findActivity(cell.context).let { activity ->
            return Assembler.a(activity).q(activity)
        }
    }
}
