/*
 * Returns the AssemComponentProvider kept for the fragment itself, looked up in the Assembler of
 * the host activity, which must be attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class FragmentAssemblerFragmentBinderProducer(private val fragment: Fragment) : () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
