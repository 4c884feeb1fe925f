/*
 * Finds the fragment hosting an assem and returns its AssemblerComponent, taking the Assembler
 * from the fragment's activity while keying the component by the fragment itself. The lookup
 * repeats on each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentAssemblerBinder(private val assem: Assem) : Function0<AssemblerComponent> {
    fun requireFragmentBinder(): AssemblerComponent {
        // Throws IllegalArgumentException if findFragment returns null, and requireActivity throws
        // IllegalStateException if that fragment is not attached to an activity.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }

    override fun invoke(): AssemblerComponent {
        return requireFragmentBinder()
    }
}
