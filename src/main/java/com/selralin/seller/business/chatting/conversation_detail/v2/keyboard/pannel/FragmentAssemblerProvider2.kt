/*
 * Looks up the Assembler component for a fragment, via the Assembler of its host activity, each
 * time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class FragmentAssemblerProvider2(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // Call only while the fragment is attached, or requireActivity throws.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
