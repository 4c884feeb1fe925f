/*
 * Builds a ConversationCardStore, typed as an AssemStore of ConversationCardState, so the object
 * can serve as a no-argument store factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.core.AssemStore
import com.selralin.seller.business.chatting.conversation_detail.v1.data.ConversationCardState
import com.selralin.seller.business.chatting.conversation_detail.v1.data.ConversationCardStore

internal object ConversationCardStateFactory : Function0<AssemStore<ConversationCardState>> {

    override fun invoke(): AssemStore<ConversationCardState> = createState()

    fun createState(): AssemStore<ConversationCardState> {
        // Each call returns a new store; nothing is cached or shared.
        return ConversationCardStore();
    }
}
