/*
 * Resolves, on demand, the Assembler provider bound to a given fragment, going through the
 * Assembler obtained for the fragment's host activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class FragmentAssemblerComponentProvider(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        // Requires the fragment to be attached; requireActivity throws otherwise.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
