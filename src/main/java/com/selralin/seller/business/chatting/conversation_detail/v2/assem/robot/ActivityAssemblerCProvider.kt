/*
 * On each call, looks up the Activity of the given Assem and returns that Activity's
 * AssemblerFragmentBinder, taken from the Assembler obtained for the same Activity and typed as
 * Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * ActivityAssemblerCProvider - 提供Activity级别的AssemblerFragmentBinder实例
 * 
 * 从Assem所属的Activity获取AssemblerFragmentBinder
 */
class ActivityAssemblerCProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideActivityAssemblerC()
    }
    
    private fun provideActivityAssemblerC(): AssemblerFragmentBinder {
        val activity = AssemExtensions.findActivity(assem)
        // Both requireNotNull calls check the same local, so a single null lookup throws
        // IllegalArgumentException before the Assembler is touched.
        return Assembler.Companion.of(requireNotNull(activity)).providerOf(requireNotNull(activity))
    }
}
