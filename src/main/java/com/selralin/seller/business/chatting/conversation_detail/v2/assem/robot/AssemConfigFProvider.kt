package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as b_2

class AssemConfigFProvider(private val assem: Assem) : () -> b_2 {
    /**
     * Re-reads d().f() on each call, so no value is captured at construction.
     */
    override operator fun invoke(): b_2 = assem.supervisor.dataStore()
}
