/*
 * Builds the Assembler component provider for the host fragment's activity on each call, using the
 * activity rather than the fragment as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.functions.Function0

class ActivityLifecycleAssemblerProvider(private val fragment: Fragment) :
        Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {

        // requireActivity runs first, so invoking this before the fragment is attached throws
        // IllegalStateException.
        return Assembler
                .of(fragment.requireActivity())
                .providerOf(fragment.activity as LifecycleOwner?)
    }
}
