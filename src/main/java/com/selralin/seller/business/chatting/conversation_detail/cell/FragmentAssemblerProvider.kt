/*
 * Finds the fragment for the host owner and returns that fragment's AssemblerComponent from the
 * Assembler of its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.getFragmentForAssemVm

class FragmentAssemblerProvider(private val host: CellHost) : Function0<AssemblerComponent?> {

    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(host.owner)
        // A fragment with no activity, such as one not yet attached, gives null.
        val activity = fragment.activity ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }
}
