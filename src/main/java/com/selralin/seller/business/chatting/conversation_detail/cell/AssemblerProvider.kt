/*
 * Finds the Assembler component bound to the fragment behind the host's lifecycle owner; the
 * Assembler is looked up per activity, so a fragment with no activity yields null.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import assem.ui.getFragmentForAssemVm
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import cell.CellHost

class AssemblerProvider(val host: CellHost) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(host.lifecycleOwner)
        val activity = fragment.activity ?: return null
        return Assembler.Companion.of(activity).componentOf(fragment)
    }
}
