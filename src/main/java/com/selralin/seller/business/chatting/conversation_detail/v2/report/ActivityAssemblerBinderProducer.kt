/*
 * Returns the AssemblerComponent that the host activity's Assembler keeps for the activity as
 * lifecycle owner; requireActivity throws if the fragment is not attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ActivityAssemblerBinderProducer(private val fragment: Fragment) : () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity as LifecycleOwner)
    }
}
