/*
 * Resolves the assembler component provider for the fragment itself, looked up through its host
 * activity's assembler on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class FragmentAssemblerViewProvider(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    fun getViewAssembler(): AssemblerFragmentBinder =
        Assembler.of(fragment.requireActivity()).providerOf(fragment)

    /**
     * The activity is needed even for this fragment-scoped lookup, so the call throws while the
     * fragment is detached.
     */
    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
