/*
 * Each call resolves the host Activity's Assembler and asks it for the provider bound to that same
 * Activity. requireActivity throws if the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

/**
 * 提供 Activity 级别的 Assembler
 */
class ActivityAssemblerCProvider(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder = Assembler.of(fragment.requireActivity())
        .providerOf(fragment.activity)
}
