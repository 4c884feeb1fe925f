/*
 * Supplies conversation list stores as a plain factory function: invoking the object calls
 * createStore, which builds a new ConversationListStore on each call, with no caching or sharing
 * between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import com.bytedance.assem.arch.store.AssemStore
import com.selralin.seller.business.chatting.conversation_list.store.ChatSessionState
import com.selralin.seller.business.chatting.conversation_list.store.ConversationListStore

internal object ConversationListStoreFactory : () -> AssemStore<ChatSessionState> {
    override fun invoke(): AssemStore<ChatSessionState> {
        return createStore()
    }

    fun createStore(): AssemStore<ChatSessionState> {
        return ConversationListStore()
    }
}
