package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2

class AssemConfigProvider(private val assem: Assem) : () -> c_2 {
    /**
     * Reads d().g() afresh on each call, so the value tracks the assem's current state.
     */
    override operator fun invoke(): c_2 = assem.supervisor.serviceStore()
}
