/*
 * Returns the AssemComponentProvider for the fragment hosting the Assem, taken from the Assembler
 * of that fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findFragment

class FragmentAssemblerCProvider(private val assem: Assem) : () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        val fragment = requireNotNull(assem.findFragment())
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
