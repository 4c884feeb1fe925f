/*
 * Resolves, on each call, the Assembler of the fragment's host activity and returns the component
 * provider kept for this fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

/**
 * Zero-argument function so the provider is fetched lazily once the fragment has an activity.
 */
class FragmentAssemblerStateProvider3(private val fragment: Fragment) : Function0<AssemblerFragmentBinder> {
    fun getFragmentAssemblerState(): AssemblerFragmentBinder {
        // Keyed by the fragment itself; requireActivity throws IllegalStateException while the
        // fragment is detached.
        return Assembler.Companion.of(fragment.requireActivity()).providerOf(fragment)
    }
    override fun invoke(): AssemblerFragmentBinder {
        return getFragmentAssemblerState()
    }
}
