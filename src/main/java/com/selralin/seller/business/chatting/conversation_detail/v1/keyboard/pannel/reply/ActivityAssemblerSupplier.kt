/*
 * Lazily yields, on each call, the component that the host activity's Assembler returns for the
 * activity as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityAssemblerSupplier(private val fragment: Fragment) : Lambda<AssemblerBinder>(0), Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // Mirrors ActivityAssemblerBinderSupplier but calls componentOf, and likewise throws if
        // the fragment is detached.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity as LifecycleOwner?)
    }
}
