/*
 * Zero-argument function that returns the Assembler provider keyed by the fragment itself, found
 * through the host activity's Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.internal.Lambda

class FragmentLifecycleAssemblerProvider(private val fragment: Fragment) : Lambda<AssemblerFragmentBinder>(0), () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        // Throws IllegalStateException if the fragment is detached when invoked.
        val activity = fragment.requireActivity()
        return Assembler.of(activity).providerOf(fragment)
    }
}
