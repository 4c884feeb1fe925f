/*
 * Resolves the AssemComponentProvider that the host activity's Assembler keeps for the fragment
 * hosting the given assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class FragmentAssemblerConfigProvider(private val assem: Assem) : () -> AssemComponentProvider {
    override operator fun invoke(): AssemComponentProvider {
        // Throws IllegalArgumentException when the assem has no fragment.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        // requireActivity throws IllegalStateException for a detached fragment; the activity
        // selects the Assembler, the fragment selects the provider within it.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
