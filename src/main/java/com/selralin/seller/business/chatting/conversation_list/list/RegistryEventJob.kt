package com.selralin.seller.business.chatting.conversation_list.list

import kotlinx.coroutines.CoroutineScope

/**
 * A ConversationRegistry event (posted once a conversation was closed) asks for the open list
 * again.
 */
internal class RegistryEventJob(private val model: ConversationListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshConversationList()
    }
}
