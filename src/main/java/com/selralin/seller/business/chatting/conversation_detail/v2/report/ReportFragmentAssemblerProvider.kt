/*
 * Supplies the fragment's own AssemblerComponent through its host activity's Assembler, keyed by
 * the fragment itself instead of the activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ReportFragmentAssemblerProvider(private val holder: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        return Assembler.of(holder.requireActivity()).componentOf(holder)
    }
}
