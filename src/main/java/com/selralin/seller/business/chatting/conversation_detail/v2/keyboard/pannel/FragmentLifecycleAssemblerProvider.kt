/*
 * Fetches the fragment's Assembler component from its host activity's Assembler at call time, not
 * at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class FragmentLifecycleAssemblerProvider(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // Read on each invoke, so it reflects whichever activity currently hosts the fragment;
        // throws if none.
        val activity = fragment.requireActivity()
        return Assembler.of(activity).componentOf(fragment)
    }
}
