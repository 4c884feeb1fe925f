/*
 * On each call, gets the Fragment hosting the given Assem and returns the AssemblerBinder that its
 * Activity's Assembler gives for that Fragment, typed as Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * FragmentAssemblerProvider - 提供Fragment级别的AssemblerBinder实例
 * 
 * 通过Fragment所在的Activity获取该Fragment的AssemblerBinder
 */
class FragmentAssemblerProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideFragmentAssembler()
    }
    
    private fun provideFragmentAssembler(): AssemblerBinder {
        val fragment = AssemExtensions.findFragment(assem)
        // A missing Fragment throws IllegalArgumentException, and a Fragment with no Activity
        // throws IllegalStateException from requireActivity on the next line.
        val fragmentNotNull = requireNotNull(fragment)
        return Assembler.Companion.of(fragmentNotNull.requireActivity()).componentOf(fragmentNotNull)
    }
}
