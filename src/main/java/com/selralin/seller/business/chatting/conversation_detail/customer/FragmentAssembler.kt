/*
 * Picks the fragment for the host's lifecycle owner through getFragmentForAssemVm and returns that
 * fragment's component from the Assembler of its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.getFragmentForAssemVm

internal class FragmentAssembler(
    private val host: CellHost
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        getFragmentForAssemVm(host.lifecycleOwner()).let { fragment ->
            // No assembler while the fragment is detached from its activity
            return fragment.activity?.let { return Assembler.of(it).componentOf(fragment) }
        }
    }
}
