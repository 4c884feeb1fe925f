/*
 * Returns fragmentBinder from the Assem's own assembler on each call, going straight through the
 * Assem rather than looking up a host Activity or Fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

/**
 * AssemDependencyCProvider - 提供AssemblerFragmentBinder
 * 
 * 返回Assem自身的AssemblerFragmentBinder
 */
class AssemDependencyCProvider(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        return assem.assembler().fragmentBinder()
    }
}
