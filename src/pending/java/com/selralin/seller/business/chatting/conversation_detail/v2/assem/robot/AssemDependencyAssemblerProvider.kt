/*
 * Returns the binder of the Assem's own assembler, read on every call, instead of the Activity- or
 * Fragment-scoped one found through Assembler.of.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

/**
 * AssemDependencyAssemblerProvider - 提供AssemblerBinder
 * 
 * 返回Assem自身的AssemblerBinder
 */
class AssemDependencyAssemblerProvider(private val assem: Assem) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        return assem.assembler().binder()
    }
}
