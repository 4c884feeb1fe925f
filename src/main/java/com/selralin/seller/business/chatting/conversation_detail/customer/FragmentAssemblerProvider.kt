/*
 * Finds the fragment behind the cell's lifecycle owner and returns the Assembler component
 * registered for that fragment within its activity's assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder

class FragmentAssemblerProvider(
    private val cell: CellHost
) : () -> AssemblerComponent? {

    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(cell.lifecycleOwner)
        val activity = fragment.activity
        // A fragment has no activity while it is not attached, so there is no assembler to ask and
        // null is returned.
        if (activity != null) {
            return Assembler.Companion.of(activity).componentOf(fragment)
        }
        return null
    }
}
