/*
 * Finds the fragment behind the host's lifecycle owner and asks the Assembler of that fragment's
 * activity for the fragment's component.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import assem.ui.getFragmentForAssemVm
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import cell.CellHost

class FragmentAssemblerProvider(private val host: CellHost) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val owner = getFragmentForAssemVm(host.lifecycleOwner)
        // A fragment not attached to an activity has a null activity, so the result is null.
        return owner.activity?.let { Assembler.of(it).componentOf(owner) }
    }
}
