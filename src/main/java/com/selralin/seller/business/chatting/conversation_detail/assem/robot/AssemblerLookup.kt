/*
 * Finds the AssemblerComponent registered for the fragment resolved from the host's lifecycle
 * owner. It looks the component up through the Assembler of that fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.internal.Lambda

class AssemblerLookup(private val host: CellHost) : Lambda<AssemblerComponent?>(0), Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
        // Returns null when the fragment has no activity, for example before it is attached.
        return fragment.activity?.let { Assembler.of(it).componentOf(fragment) }
    }
}
