package com.selralin.seller.business.chatting.conversation_list.list

import kotlinx.coroutines.CoroutineScope

/**
 * A ConversationListKeeper event reloads the group shown now, without the loading state.
 */
internal class ListKeeperEventJob(private val model: ConversationListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.refresh(false)
    }
}
