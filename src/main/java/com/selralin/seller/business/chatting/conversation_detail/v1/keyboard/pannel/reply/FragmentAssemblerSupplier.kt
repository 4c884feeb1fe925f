/*
 * Lazily yields the component that the host activity's Assembler returns with the fragment, not
 * the activity, as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentAssemblerSupplier(private val fragment: Fragment) : Lambda<AssemblerBinder>(0), Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // Throws when the fragment is detached.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
