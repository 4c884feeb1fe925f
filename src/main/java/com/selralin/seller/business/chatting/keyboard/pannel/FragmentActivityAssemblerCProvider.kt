/*
 * Fetches the Assem component provider keyed to the fragment's host activity from the Assembler
 * for that activity.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemOwnerStore

class FragmentActivityAssemblerCProvider(private val fragment: Fragment) : () -> AssemOwnerStore {
    override fun invoke(): AssemOwnerStore =
        Assembler
            .of(fragment.requireActivity())
            .providerOf(
                fragment.activity as LifecycleOwner?
            )
}
