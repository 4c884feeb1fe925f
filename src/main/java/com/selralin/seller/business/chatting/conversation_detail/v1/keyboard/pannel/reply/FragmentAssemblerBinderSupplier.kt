/*
 * Lazily yields the provider that the host activity's Assembler returns for this fragment as
 * lifecycle owner, unlike ActivityAssemblerBinderSupplier, which passes the activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentAssemblerBinderSupplier(private val fragment: Fragment) : Lambda<AssemblerFragmentBinder>(0), Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // requireActivity throws if the fragment is detached.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
