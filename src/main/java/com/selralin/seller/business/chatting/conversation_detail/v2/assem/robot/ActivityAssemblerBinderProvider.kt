/*
 * Resolves, on each call, the AssemblerBinder tied to the Activity hosting the given Assem, and
 * returns it as Any so it fits a () -> Any slot.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * ActivityAssemblerBinderProvider - 提供Activity级别的AssemblerBinder实例
 * 
 * 从Assem所属的Activity获取AssemblerBinder
 */
class ActivityAssemblerBinderProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideActivityAssemblerBinder()
    }
    
    private fun provideActivityAssemblerBinder(): AssemblerBinder {
        val activity = AssemExtensions.findActivity(assem)
        // When findActivity returns null, this throws IllegalArgumentException, so the Assembler
        // is never asked about a missing Activity.
        val activityNotNull = requireNotNull(activity)
        return Assembler.Companion.of(activityNotNull).componentOf(activityNotNull)
    }
}
