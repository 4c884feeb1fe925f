/*
 * Supplies the AssemComponentProvider for the Assem's host fragment; the Assembler is looked up by
 * the fragment's activity, but the provider is keyed by the fragment.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class FragmentAssemblerCProvider2(private val assem: Assem) : () -> AssemComponentProvider {
    /**
     * requireActivity throws IllegalStateException if the fragment is detached at invoke time.
     */
    override fun invoke(): AssemComponentProvider = requireNotNull(assem.a()).let { fragment -> Assembler.of(fragment.requireActivity()).providerOf(fragment) }
}
