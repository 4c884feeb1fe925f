/*
 * Supplies the fragment's own AssemComponentProvider through the host activity's Assembler; the
 * lookup key is the fragment, not its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ReportFragmentBinderProvider(private val holder: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(holder.requireActivity()).providerOf(holder)
    }
}
