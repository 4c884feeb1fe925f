/*
 * Resolves the Assem component provider for the hosting activity. It mirrors the activity
 * assembler but calls providerOf.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.getParentActivity

class NavBarActivityCoreAssembler(
    private val assem: Assem,
) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // A null activity lookup throws IllegalArgumentException.
        val activity = requireNotNull(assem.getParentActivity())
        // Both calls receive the activity, so the provider is scoped to it rather than to any
        // fragment.
        return Assembler.of(activity).providerOf(activity)
    }
}
