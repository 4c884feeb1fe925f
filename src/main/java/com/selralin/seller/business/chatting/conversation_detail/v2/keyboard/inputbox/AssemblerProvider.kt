/*
 * Supplies the assembler component that belongs to the fragment hosting the given assem. It looks
 * the fragment up again on each call, takes the Assembler of that fragment's activity, and asks it
 * for the fragment's component.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class AssemblerProvider(private val assem: Assem) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // requireNotNull throws IllegalArgumentException when no hosting fragment is found, and
        // requireActivity throws if the fragment is not attached.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner))
        return Assembler.of(fragment.requireActivity()).componentOf(fragment as LifecycleOwner)
    }
}
