/*
 * Supplies the AssemblerComponent held for the Assem's host fragment, taken from the Assembler of
 * that fragment's activity.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class FragmentAssemblerBProvider2(private val assem: Assem) : () -> AssemblerComponent {
    /**
     * A null from a() throws IllegalArgumentException; requireActivity throws
     * IllegalStateException for a detached fragment.
     */
    override fun invoke(): AssemblerComponent = requireNotNull(assem.a()).let { fragment -> Assembler.of(fragment.requireActivity()).componentOf(fragment) }
}
