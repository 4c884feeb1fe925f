/*
 * Zero-argument function that looks up the Assembler of the fragment's host activity and returns
 * the component keyed by the fragment, not by the activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.internal.Lambda

/** Binds the assembler of the fragment's activity to the fragment itself. */
class FragmentAssemblerProvider(private val fragment: Fragment) : Lambda<AssemblerBinder>(0), () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        // requireActivity throws IllegalStateException if the fragment is detached.
        val activity = fragment.requireActivity()
        return Assembler.of(activity).componentOf(fragment)
    }
}
