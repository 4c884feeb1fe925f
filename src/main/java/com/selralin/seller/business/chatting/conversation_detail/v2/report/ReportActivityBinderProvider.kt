/*
 * Supplies the AssemComponentProvider that belongs to the host activity, found through the
 * Assembler of that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ReportActivityBinderProvider(private val holder: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        // requireActivity throws IllegalStateException for a detached fragment, so this needs an
        // attached fragment.
        return Assembler.of(holder.requireActivity()).providerOf(holder.activity)
    }
}
