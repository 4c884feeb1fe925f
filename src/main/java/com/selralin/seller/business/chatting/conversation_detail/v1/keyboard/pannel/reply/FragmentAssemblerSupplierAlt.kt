/*
 * Duplicate of FragmentAssemblerSupplier: each call asks the host activity's Assembler for the
 * component tied to the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentAssemblerSupplierAlt(private val fragment: Fragment) : Lambda<AssemblerBinder>(0), Function0<AssemblerBinder> {

    override fun invoke(): AssemblerBinder {
        // requireActivity fails if the fragment is not attached yet.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
