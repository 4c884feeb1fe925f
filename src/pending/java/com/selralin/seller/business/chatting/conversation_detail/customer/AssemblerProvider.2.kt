/*
 * Returns the Assembler component registered for the activity itself, found from the cell's
 * context, whereas FragmentAssemblerProvider looks up a fragment's component instead.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder

class AssemblerProvider(
    private val cell: CellHost
) : () -> AssemblerComponent? {

    override fun invoke(): AssemblerComponent? {
        val activity = ActivityFinder.findActivity(cell.context)
        return Assembler.Companion.of(activity).componentOf(activity)
    }
}
