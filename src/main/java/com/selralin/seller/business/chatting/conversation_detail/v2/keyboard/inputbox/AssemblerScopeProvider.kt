/*
 * Supplies the assem component provider tied to the fragment hosting the given assem. It follows
 * the same lookup as the component supplier: find the fragment, get its activity's Assembler, then
 * ask for that fragment's entry.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class AssemblerScopeProvider(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        val fragment = requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner))
        // providerOf is called here where the component supplier calls componentOf, so both
        // resolve from the same fragment.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment as LifecycleOwner)
    }
}
