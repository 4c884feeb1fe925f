/*
 * Each invocation finds the fragment hosting the Assem and returns that fragment's component
 * provider, taken from its activity's Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentCAssemblerProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        // A null fragment already failed above; an unattached fragment makes requireActivity throw
        // IllegalStateException.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
