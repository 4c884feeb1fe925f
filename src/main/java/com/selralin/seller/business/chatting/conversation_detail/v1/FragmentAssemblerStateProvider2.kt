/*
 * Resolves, on each call, the Assembler of the fragment's host activity and returns the component
 * provider kept for that activity rather than for the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

/**
 * Zero-argument function so the lookup is deferred until it is invoked.
 */
class FragmentAssemblerStateProvider2(private val fragment: Fragment) : Function0<AssemblerFragmentBinder> {
    fun getFragmentAssemblerState(): AssemblerFragmentBinder {
        // Keyed by fragment.activity, which requireActivity has just ensured is non-null, so
        // fragments sharing one activity share one provider.
        return Assembler.Companion.of(fragment.requireActivity()).providerOf(fragment.activity)
    }
    override fun invoke(): AssemblerFragmentBinder {
        return getFragmentAssemblerState()
    }
}
