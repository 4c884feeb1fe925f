/*
 * Each call looks up the Assembler of the fragment's Activity and returns the component bound to
 * that Activity. A detached fragment makes requireActivity throw.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

/**
 * 提供 Activity 级别的 Assembler
 */
class ActivityAssemblerProvider(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder = Assembler.of(fragment.requireActivity())
        .componentOf(fragment.activity)
}
