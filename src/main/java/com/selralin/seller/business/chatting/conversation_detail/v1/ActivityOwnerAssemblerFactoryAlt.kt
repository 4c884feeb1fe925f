/*
 * Returns, each time it is invoked, the Assem component provider for the fragment's host activity,
 * passing the activity rather than the fragment as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ActivityOwnerAssemblerFactoryAlt(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity as LifecycleOwner)
    }
}
