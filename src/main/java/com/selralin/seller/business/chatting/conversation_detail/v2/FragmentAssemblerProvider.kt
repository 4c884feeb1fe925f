/*
 * Looks up the Activity's Assembler on every call and returns the component keyed by this
 * fragment. requireActivity throws if detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

/**
 * 提供当前对应的 FragmentAssembler
 */
class FragmentAssemblerProvider(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder = Assembler.of(fragment.requireActivity()).componentOf(fragment)
}
