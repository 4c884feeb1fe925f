/*
 * Produces the Assembler component provider keyed to the fragment's own lifecycle on each call,
 * using the activity-level Assembler as the entry point.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.functions.Function0

class FragmentLifecycleAssemblerProvider(private val fragment: Fragment) :
        Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {

        // Requires the fragment to be attached, or requireActivity throws.
        return Assembler
                .of(fragment.requireActivity())
                .providerOf(fragment)

    }
}
