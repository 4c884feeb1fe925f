/*
 * Locates the Assem's owning fragment and returns the component provider that the activity-level
 * Assembler holds for that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findFragment

class AssemFragmentHolderAssemblerProvider(private val assem: Assem): () -> AssemblerFragmentBinder{
    override fun invoke(): AssemblerFragmentBinder {
        // A null fragment throws IllegalArgumentException; an unattached fragment then makes
        // requireActivity throw IllegalStateException.
        val fragment = requireNotNull(assem.findFragment())
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
