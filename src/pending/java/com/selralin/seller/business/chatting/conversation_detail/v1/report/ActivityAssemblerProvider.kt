/*
 * Looks up the assembler binder component for the fragment's host activity, starting from that
 * same activity's assembler; the getter and invoke each repeat the lookup and throw if the
 * fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler

class ActivityAssemblerProvider(private val fragment: Fragment) : () -> com.bytedance.assem.arch.core.AssemblerBinder {
    fun getActivityAssembler(): com.bytedance.assem.arch.core.AssemblerBinder =
        Assembler.of(fragment.requireActivity()).componentOf(fragment.activity)

    override fun invoke(): com.bytedance.assem.arch.core.AssemblerBinder {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity)
    }
}
