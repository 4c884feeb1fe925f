/*
 * Hands out the data store of the assem's supervisor, read afresh on each call rather than
 * captured when the provider is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent

class AssemConfigFProvider(private val assem: Assem) : () -> AssemblerComponent {
    override operator fun invoke(): AssemblerComponent = assem.supervisor.dataStore()
}
