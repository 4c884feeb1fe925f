/*
 * Looks up the component scope for this fragment's own lifecycle inside the Assembler created for
 * its activity.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemOwnerScope

class FragmentAssemblerBProvider(private val fragment: Fragment) : () -> AssemOwnerScope {
    override fun invoke(): AssemOwnerScope =
        Assembler
            .of(fragment.requireActivity())
            .componentOf(fragment as LifecycleOwner)
}
