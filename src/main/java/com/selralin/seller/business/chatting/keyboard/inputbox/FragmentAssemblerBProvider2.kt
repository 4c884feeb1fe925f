package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as b_2
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

/**
 * Assembler is keyed by the fragment's activity but asked for the fragment; requireActivity throws
 * IllegalStateException once detached.
 */
class FragmentAssemblerBProvider2(private val assem: Assem) : () -> b_2 {
    override fun invoke(): b_2 = requireNotNull(assem.a()).let { fragment -> Assembler.of(fragment.requireActivity()).componentOf(fragment) }
}
