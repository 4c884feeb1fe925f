/*
 * Resolves the Assem component provider for the fragment that hosts a given Assem, using the same
 * lookup as the fragment assembler. The only difference is that it calls providerOf instead of
 * componentOf.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findFragment as getParentFragment

class NavBarFragmentCoreAssembler(
    private val assem: Assem
) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // Fails with IllegalArgumentException when no host fragment is found, as in the fragment
        // assembler.
        val parentFragment = requireNotNull(assem.getParentFragment())
        return Assembler
            .of(parentFragment.requireActivity())
            .providerOf(parentFragment)
    }
}
