/*
 * Resolves the assembler component provider for the fragment's host activity on every call,
 * whether through the getter or by invoking the object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ActivityAssemblerViewProvider(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    fun getActivityViewAssembler(): AssemblerFragmentBinder =
        Assembler.of(fragment.requireActivity()).providerOf(fragment.activity)

    /**
     * Does the same lookup as the getter. requireActivity throws while the fragment is detached.
     */
    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity)
    }
}
