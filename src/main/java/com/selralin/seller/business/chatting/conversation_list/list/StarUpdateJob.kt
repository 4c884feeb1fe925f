package com.selralin.seller.business.chatting.conversation_list.list

import im.message.ActionResult
import kotlinx.coroutines.CoroutineScope

/**
 * Stars or unstars a conversation through the repo of the group shown now.
 */
internal class StarUpdateJob(
    private val conversationId: String,
    private val star: Boolean,
    private val model: ConversationListViewModel,
) : suspend (CoroutineScope) -> ActionResult {

    override suspend fun invoke(scope: CoroutineScope): ActionResult =
        model.getGroupState(model.currentState.curGroupType).setConversationStar(conversationId, star)
}
