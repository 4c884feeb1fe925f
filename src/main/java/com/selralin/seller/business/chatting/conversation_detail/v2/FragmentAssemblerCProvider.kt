/*
 * Each call takes the Assembler of the fragment's Activity and asks for the provider bound to the
 * fragment itself, not to the Activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

/**
 * 提供当前对应的 FragmentAssemblerC
 */
class FragmentAssemblerCProvider(private val fragment: Fragment) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder = Assembler.of(fragment.requireActivity()).providerOf(fragment)
}
