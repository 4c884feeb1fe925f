/*
 * Fetches the Assem component provider tied to the fragment's own lifecycle, from the Assembler of
 * its activity.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemOwnerStore

class FragmentAssemblerCProvider(private val fragment: Fragment) : () -> AssemOwnerStore {
    override fun invoke(): AssemOwnerStore =
        Assembler
            .of(fragment.requireActivity())
            .providerOf(fragment as LifecycleOwner)
}
