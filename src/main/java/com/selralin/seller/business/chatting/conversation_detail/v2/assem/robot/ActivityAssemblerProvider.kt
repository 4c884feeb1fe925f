/*
 * Fetches, on each call, the AssemblerBinder that the Assembler of the Assem's Activity gives for
 * that Activity, and returns it as Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * ActivityAssemblerProvider - 提供Activity级别的AssemblerBinder实例
 * 
 * 从Assem所属的Activity获取AssemblerBinder
 */
class ActivityAssemblerProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideActivityAssembler()
    }
    
    private fun provideActivityAssembler(): AssemblerBinder {
        val activity = AssemExtensions.findActivity(assem)
        // The Activity is both the key passed to of and the owner passed to componentOf; a null
        // Activity throws IllegalArgumentException.
        return Assembler.Companion.of(requireNotNull(activity)).componentOf(requireNotNull(activity))
    }
}
