/*
 * Resolves the fragment for the host's lifecycle owner, then asks that fragment activity's
 * Assembler for the component tied to that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.getFragmentForAssemVm

internal class FragmentAssemblerProvider(private val host: CellHost) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        // Inside run, this is the resolved fragment, and it is the key passed to componentOf.
        getFragmentForAssemVm(host.lifecycleOwner).run {
            // This yields null while the fragment has no activity, for example when it is not
            // attached.
            return activity?.let { fragmentActivity -> Assembler.of(fragmentActivity).componentOf(this) }
        }
    }
}
