/*
 * Finds the AssemblerComponent attached to the fragment behind the host's lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class FragmentAssembler(
    val host: CellHost
) : () -> AssemblerComponent? {

    override operator fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(this.host.getLifecycleOwner())
        // A fragment with no activity yields null, because the Assembler is obtained per activity.
        val activity = fragment.getActivity() ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }

}
