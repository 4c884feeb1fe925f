/*
 * Finds the Fragment that owns the given Assem and, on each call, returns that Fragment's
 * AssemblerFragmentBinder from the Assembler of the Fragment's Activity, typed as Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * FragmentAssemblerCProvider - 提供Fragment级别的AssemblerFragmentBinder实例
 * 
 * 通过Fragment所在的Activity获取该Fragment的AssemblerFragmentBinder
 */
class FragmentAssemblerCProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideFragmentAssemblerC()
    }
    
    private fun provideFragmentAssemblerC(): AssemblerFragmentBinder {
        val fragment = AssemExtensions.findFragment(assem)
        val fragmentNotNull = requireNotNull(fragment)
        // The Assembler is keyed by the Activity, while providerOf receives the Fragment;
        // requireActivity throws IllegalStateException if the Fragment is not attached to an
        // Activity.
        return Assembler.Companion.of(fragmentNotNull.requireActivity()).providerOf(fragmentNotNull)
    }
}
