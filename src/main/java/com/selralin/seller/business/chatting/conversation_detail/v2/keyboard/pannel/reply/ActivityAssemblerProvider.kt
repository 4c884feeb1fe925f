/*
 * Zero-argument function that returns the assembler component keyed by a fragment's host activity,
 * looked up when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.internal.Lambda

/** Binds the assembler of the fragment's activity to that activity. */
class ActivityAssemblerProvider(private val fragment: Fragment) : Lambda<AssemblerBinder>(0), () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        // requireActivity throws IllegalStateException if the fragment is detached, so invoke must
        // run only while it is attached.
        val activity = fragment.requireActivity()
        return Assembler.of(activity).componentOf(fragment.activity)
    }
}
