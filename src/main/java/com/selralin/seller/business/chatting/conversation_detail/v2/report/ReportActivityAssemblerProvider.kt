/*
 * Supplies the AssemblerComponent that belongs to the fragment's host activity, looked up through
 * the Assembler of that same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ReportActivityAssemblerProvider(private val holder: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // requireActivity throws IllegalStateException when the fragment is detached, so call this
        // only while it is attached.
        return Assembler.of(holder.requireActivity()).componentOf(holder.activity)
    }
}
