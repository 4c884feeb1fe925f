/*
 * Lazily yields the Assem component provider of the fragment's host activity, with the activity
 * itself as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ActivityAssemblerFactory(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        // requireActivity throws before the cast is reached if the fragment is detached.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity as LifecycleOwner)
    }
}
