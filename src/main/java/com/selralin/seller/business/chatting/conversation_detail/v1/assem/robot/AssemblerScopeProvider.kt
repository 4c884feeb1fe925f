/*
 * On each call, finds the wrapped Assem's host fragment and returns that fragment's
 * AssemComponentProvider from the Assembler of its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

public class AssemblerScopeProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // Throws IllegalArgumentException when the Assem has no host fragment, and requireActivity
        // throws IllegalStateException if that fragment is not attached.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
