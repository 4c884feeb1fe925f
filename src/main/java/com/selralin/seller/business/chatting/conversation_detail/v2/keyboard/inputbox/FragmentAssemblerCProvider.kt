/*
 * Locates the Assem's enclosing fragment and returns its AssemblerFragmentBinder through
 * providerOf, mirroring the activity-level provider at fragment scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment
class FragmentAssemblerCProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // Throws IllegalArgumentException if no fragment is found, and the cast throws unless the
        // Assem is a LifecycleOwner.
        val fragment = requireNotNull(findFragment(assem as LifecycleOwner))
        return Assembler.of(fragment.requireActivity()).providerOf(fragment as LifecycleOwner)
    }
}
