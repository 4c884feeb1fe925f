package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2

class AssemConfigGProvider(private val assem: Assem) : () -> c_2 {
    /**
     * Re-evaluates d().g() each time it is invoked, with nothing cached.
     */
    override operator fun invoke(): c_2 = assem.supervisor.serviceStore()
}
