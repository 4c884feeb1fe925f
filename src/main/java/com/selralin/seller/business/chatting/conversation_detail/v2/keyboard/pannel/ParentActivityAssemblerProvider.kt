/*
 * Resolves the Assembler component bound to the fragment's host activity rather than to the
 * fragment itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ParentActivityAssemblerProvider(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // requireActivity throws if detached, so the activity passed on is non-null whenever this
        // line completes its first call.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity)
    }
}
