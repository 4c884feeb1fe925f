/*
 * Looks up the Assembler provider registered for the fragment's host activity, via that activity's
 * Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ParentActivityComponentProvider(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        // Both lookups read the same activity; requireActivity throws first if the fragment is
        // detached.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity)
    }
}
