/*
 * Supplies the conversation detail architecture store by building a new ConversationDetailArchImpl
 * on each call, typed as an AssemStore of ConversationDetailArch.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.core.AssemStore
import com.selralin.seller.business.chatting.conversation_detail.v2.arch.ConversationDetailArch
import com.selralin.seller.business.chatting.conversation_detail.v2.arch.ConversationDetailArchImpl

internal object ArchitectureFactory {

    fun createArchitecture(): AssemStore<ConversationDetailArch> {
        return ConversationDetailArchImpl()
    }
}
