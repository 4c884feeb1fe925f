/*
 * Hands out the service store of the assem's supervisor, read on each call, so it yields the same
 * value as AssemConfigProvider for one assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider

class AssemConfigGProvider(private val assem: Assem) : () -> AssemComponentProvider {
    override operator fun invoke(): AssemComponentProvider = assem.supervisor.serviceStore()
}
