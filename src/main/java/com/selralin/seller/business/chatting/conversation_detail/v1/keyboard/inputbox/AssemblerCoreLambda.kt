/*
 * Resolves the provider for the fragment hosting an assem, going through the Assembler bound to
 * that fragment's activity on every invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findFragment as fragmentOf

class AssemblerCoreLambda(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        // Fails with IllegalArgumentException if no fragment is found; requireActivity also throws
        // when the fragment has no activity attached.
        return requireNotNull(assem.fragmentOf()).let { fragment ->
            Assembler.of(fragment.requireActivity()).providerOf(fragment)
        }
    }
}
