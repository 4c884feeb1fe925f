/*
 * Each invocation constructs and returns a fresh ConversationListStore, typed as an AssemStore of
 * ChatSessionState, so separate callers never share one store instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import com.bytedance.assem.arch.core.AssemStore
import com.selralin.seller.business.chatting.conversation_list.store.ChatSessionState
import com.selralin.seller.business.chatting.conversation_list.store.ConversationListStore

internal object ConversationListStateFactory : () -> AssemStore<ChatSessionState> {

    override fun invoke(): AssemStore<ChatSessionState> = ConversationListStore()
}
