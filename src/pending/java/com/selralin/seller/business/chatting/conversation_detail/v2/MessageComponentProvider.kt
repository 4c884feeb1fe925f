/*
 * A factory that builds a new MessageComponentImpl on every call and exposes it only as an
 * AssemStore of MessageComponent.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.core.AssemStore
import com.selralin.seller.business.chatting.conversation_detail.v2.component.MessageComponent
import com.selralin.seller.business.chatting.conversation_detail.v2.component.MessageComponentImpl

internal object MessageComponentProvider : () -> AssemStore<MessageComponent> {
    override fun invoke() = createMessageComponent()

    fun createMessageComponent(): AssemStore<MessageComponent> = MessageComponentImpl()
}
