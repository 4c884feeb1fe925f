/*
 * Returns the Assembler component bound to the fragment on each invocation, looked up through its
 * host activity's Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.functions.Function0

class FragmentAssemblerProviderB(private val fragment: Fragment) :
        Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {

        // requireActivity fails with IllegalStateException before attachment.
        return Assembler
                .of(fragment.requireActivity())
                .componentOf(fragment)

    }
}
