/*
 * On each call, finds the fragment hosting the wrapped Assem and returns that fragment's
 * AssemblerComponent from the Assembler tied to the fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions

public class AssemblerProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // Throws IllegalArgumentException when no host fragment is found, and requireActivity
        // throws IllegalStateException if the fragment is detached.
        val fragment = requireNotNull(AssemExtensions.findFragment(this.assem))
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
