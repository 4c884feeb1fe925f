/*
 * Resolves the assembler binder component for the fragment itself through the host activity's
 * assembler, and recomputes it on every getter call or invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler

class FragmentAssemblerProvider(private val fragment: Fragment) : () -> com.bytedance.assem.arch.core.AssemblerBinder {
    fun getAssembler(): com.bytedance.assem.arch.core.AssemblerBinder =
        Assembler.of(fragment.requireActivity()).componentOf(fragment)

    /**
     * requireActivity throws while the fragment is detached.
     */
    override fun invoke(): com.bytedance.assem.arch.core.AssemblerBinder {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
