/*
 * Returns the AssemComponentProvider that the host activity's Assembler keeps for the activity as
 * lifecycle owner; invoking it before the fragment attaches throws from requireActivity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ActivityAssemblerFragmentBinderProducer(private val fragment: Fragment) : () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity as LifecycleOwner)
    }
}
