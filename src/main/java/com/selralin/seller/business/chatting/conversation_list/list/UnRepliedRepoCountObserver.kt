/*
 * This observer collects the unreplied group's count in the given scope and records each new value
 * under the UN_REPLY group type through the view model.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import app.compat.CompatHelper
import conversation.list.ConversationGroupType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn

internal class UnRepliedRepoCountObserver(private val model: ConversationListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // stateIn waits for the first count and skips a value equal to the last one.
        model.getUnreplyState().getCount().stateIn(scope).collect { cnt ->
            CompatHelper.logPlain("ConversationListViewMod", "unRepliedRepo cnt = $cnt")
            model.updateGroupCount(ConversationGroupType.UN_REPLY, cnt)
        }
    }
}
