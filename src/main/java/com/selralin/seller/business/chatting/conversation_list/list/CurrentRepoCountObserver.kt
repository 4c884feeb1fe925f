/*
 * This observer collects the current group's count in the given scope. For each value it sets
 * whether any current conversation exists and records the count under the CURRENT group type.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import app.compat.CompatHelper
import conversation.list.ConversationGroupType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn

internal class CurrentRepoCountObserver(private val model: ConversationListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // stateIn waits for the first count and then skips a value equal to the last one.
        model.getCurrentGroupState().getCount().stateIn(scope).collect { cnt ->
            CompatHelper.logPlain("ConversationListViewMod", "currentRepo cnt = $cnt")
            model.setState { copy(hasCurrentConversation = cnt > 0) }
            model.updateGroupCount(ConversationGroupType.CURRENT, cnt)
        }
    }
}
