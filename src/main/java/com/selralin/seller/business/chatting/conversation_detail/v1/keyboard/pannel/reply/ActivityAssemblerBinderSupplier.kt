/*
 * Lazily yields, on each call, the provider that the host activity's Assembler returns for the
 * activity itself as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityAssemblerBinderSupplier(private val fragment: Fragment) : Lambda<AssemblerFragmentBinder>(0), Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // requireActivity throws when the fragment is detached, so the later nullable activity
        // read is non-null here.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity as LifecycleOwner?)
    }
}
