/*
 * Returns the service store of the assem's supervisor, fetched anew each time the function is
 * invoked instead of stored at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider

class AssemConfigProvider(private val assem: Assem) : () -> AssemComponentProvider {
    override operator fun invoke(): AssemComponentProvider = assem.supervisor.serviceStore()
}
