/*
 * Each invocation finds the fragment hosting the Assem and returns that fragment's component from
 * its activity's Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentBAssemblerProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
