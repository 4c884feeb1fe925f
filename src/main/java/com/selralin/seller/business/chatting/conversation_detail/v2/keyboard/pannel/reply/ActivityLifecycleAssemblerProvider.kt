/*
 * Zero-argument function that returns the Assembler provider keyed by the fragment's host
 * activity, looked up when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.internal.Lambda

class ActivityLifecycleAssemblerProvider(private val fragment: Fragment) : Lambda<AssemblerFragmentBinder>(0), () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        // Throws IllegalStateException when the fragment is detached, before the Assembler lookup
        // runs.
        val activity = fragment.requireActivity()
        return Assembler.of(activity).providerOf(fragment.activity)
    }
}
