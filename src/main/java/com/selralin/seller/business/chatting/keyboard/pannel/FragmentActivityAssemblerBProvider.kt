/*
 * Looks up the Assem component scope bound to the fragment's host activity, using the Assembler
 * for that same activity.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemOwnerScope

class FragmentActivityAssemblerBProvider(private val fragment: Fragment) : () -> AssemOwnerScope {
    override fun invoke(): AssemOwnerScope =
        Assembler
            .of(fragment.requireActivity())
            .componentOf(
                fragment.activity as LifecycleOwner?
            )
}
