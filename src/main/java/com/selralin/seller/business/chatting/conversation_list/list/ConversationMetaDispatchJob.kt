/*
 * For every entry in the view model's group-state map, this job launches a coroutine on the calc
 * dispatcher that collects that group's conversation list and sends the conversation IDs to the
 * meta-info API as one batch.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import app.compat.CompatHelper
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * When any group's UIConversation list changes, enqueue meta-info requests for all conversation IDs.
 */
internal class ConversationMetaDispatchJob(private val model: ConversationListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        model.groupStateMap.forEach { (groupType, repo) ->
            scope.launch(ExecutorDispatchers.calcDispatcher) {
                // stateIn skips a list equal to the previous one, so an unchanged list is not
                // enqueued again, and it stays active until the launched coroutine ends.
                repo.getConversations().stateIn(this).collect { conversations ->
                    if (conversations.isEmpty()) return@collect
                    val ids = conversations.map { it.conversationId }
                    CompatHelper.logPlain("ConversationListViewMod", "conversationListFlow changed for $groupType, enqueueing ${ids.size} meta requests")
                    model.metaInfoApi.enqueueBatchMetaRequests(ids)
                }
            }
        }
    }
}
