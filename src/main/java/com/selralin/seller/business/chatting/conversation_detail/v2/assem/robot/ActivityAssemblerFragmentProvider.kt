/*
 * Each time it is invoked, returns the AssemblerFragmentBinder that the Assembler of the Assem's
 * own Activity gives for that Activity, widened to Any for a () -> Any consumer.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * ActivityAssemblerFragmentProvider - 提供Activity级别的AssemblerFragmentBinder实例
 * 
 * 从Assem所属的Activity获取AssemblerFragmentBinder
 */
class ActivityAssemblerFragmentProvider(private val assem: Assem) : () -> Any {
    override fun invoke(): Any {
        return provideActivityAssemblerFragment()
    }
    
    private fun provideActivityAssemblerFragment(): AssemblerFragmentBinder {
        val activity = AssemExtensions.findActivity(assem)
        // A null Activity throws IllegalArgumentException here, so the Assembler is looked up only
        // for a real Activity.
        val activityNotNull = requireNotNull(activity)
        return Assembler.Companion.of(activityNotNull).providerOf(activityNotNull)
    }
}
