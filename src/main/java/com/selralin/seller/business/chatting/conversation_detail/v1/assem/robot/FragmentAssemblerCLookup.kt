/*
 * Finds the Assem's Fragment on each call and returns the AssemblerFragmentBinder that the
 * activity-level Assembler gives for that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentAssemblerCLookup(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        val owner = AssemExtensions.findFragment(assem as LifecycleOwner)
        requireNotNull(owner)
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        val assembler = Assembler.of(owner.requireActivity())
        return assembler.providerOf(owner)
    }
}
