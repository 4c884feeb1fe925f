/*
 * Looks up the Assembler for the host fragment's activity each time it is invoked, and returns the
 * component that uses that activity, not the fragment, as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.functions.Function0

class ActivityAssemblerProvider(private val fragment: Fragment) :
        Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {

        // requireActivity throws IllegalStateException while the fragment is detached, so invoke
        // may run only after the fragment is attached.
        return Assembler
                .of(fragment.requireActivity())
                .componentOf(fragment.activity as LifecycleOwner?)
    }
}
