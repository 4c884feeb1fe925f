/*
 * Performs the same lookup as FragmentAssemblerProvider: the host activity's Assembler yields the
 * component keyed by this fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.internal.Lambda

class FragmentAssemblerSupplier(private val fragment: Fragment) : Lambda<AssemblerBinder>(0), () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        // Fails with IllegalStateException if the fragment has no activity when invoked.
        val activity = fragment.requireActivity()
        return Assembler.of(activity).componentOf(fragment)
    }
}
