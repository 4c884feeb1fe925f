/*
 * Looks up the fragment enclosing the host's n() result and returns its component from the
 * activity's Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder
import cell.CellHost

class MoreCellAssembler(
    private val host: CellHost
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(this.host.n())
        val activity = fragment.getActivity()
        // A fragment with no activity yields null instead of a component.
        if (activity == null) {
            return null
        }
        return com.bytedance.assem.arch.core.Assembler.of(activity)
            .componentOf(fragment)
    }
}
