/*
 * Resolves the component provider for the fragment hosting the Assem, using the fragment's
 * activity to select the Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findFragment

// Core assembler by Fragment
internal class FragmentAssemblerCore(
    private val assem: Assem
) : () -> AssemblerFragmentBinder {
    /**
     * The parameter named assembler is the fragment. requireNotNull throws when none is found, and
     * requireActivity throws IllegalStateException if the fragment is unattached.
     */
    override fun invoke(): AssemblerFragmentBinder = requireNotNull(assem.findFragment()).let { assembler ->
        Assembler.of(assembler.requireActivity()).providerOf(assembler)
    }
}
