/*
 * Finds the fragment that owns the Assem, then returns that fragment's component from the
 * Assembler bound to its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findFragment

class AssemFragmentAssemblerProvider(private val assem: Assem): () -> AssemblerBinder{
    override fun invoke(): AssemblerBinder {
        val fragment = requireNotNull(assem.findFragment())
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
