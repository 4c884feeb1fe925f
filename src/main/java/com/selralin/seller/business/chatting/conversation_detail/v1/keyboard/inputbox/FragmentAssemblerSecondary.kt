/*
 * The fragment counterpart of ActivityAssemblerSecondary: returns the AssemComponentProvider keyed
 * by the assem's fragment, taken from the Assembler of that fragment's hosting activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentAssemblerSecondary(private val assem: Assem) : Function0<AssemComponentProvider> {
    fun requireFragmentSecondary(): AssemComponentProvider {
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        // Fails with IllegalArgumentException when no fragment is found and with
        // IllegalStateException when the fragment has no attached activity.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }

    override fun invoke(): AssemComponentProvider {
        return requireFragmentSecondary()
    }
}
