package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationGroupType
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the group switched to: each list its repo emits is filtered and published, until the next
 * switch cancels this job.
 */
internal class GroupLoadJob(
    private val model: ConversationListViewModel,
    private val groupType: ConversationGroupType,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.getGroupState(groupType).getConversations().collect { list ->
            model.publishRenderList(model.filterRenderList(list), groupType)
        }
    }
}
