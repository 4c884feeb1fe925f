/*
 * Looks up the fragment that hosts the given assem and returns the Assembler provider for that
 * fragment, obtained through its activity's Assembler. The lookup runs again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findFragment as requireFragment

class FragmentAssemblerScopeProvider(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override operator fun invoke(): AssemblerFragmentBinder {
        // requireNotNull throws IllegalArgumentException when no fragment is found, and
        // requireActivity fails if the fragment is not attached.
        val fragment = requireNotNull(assem.requireFragment())
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
