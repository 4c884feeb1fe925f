/*
 * Each call finds the Fragment hosting the Assem and returns the AssemblerBinder that its
 * activity's Assembler keeps for that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentAssemblerBLookup(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        val owner = AssemExtensions.findFragment(assem as LifecycleOwner)
        requireNotNull(owner)
        // The Assembler is taken from the activity but queried with the fragment; requireActivity
        // throws IllegalStateException when the fragment is detached.
        val assembler = Assembler.of(owner.requireActivity())
        return assembler.componentOf(owner)
    }
}
