/*
 * Yields the Assem component provider scoped to the fragment itself as lifecycle owner, though it
 * is looked up through the host activity's Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class FragmentOwnerAssemblerFactory(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment as LifecycleOwner)
    }
}
