/*
 * Mirrors the high-priority count into the group tabs: each count value is logged and passed to
 * updateGroupCount for HIGH_PRIORITY.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import app.compat.CompatHelper
import conversation.list.ConversationGroupType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn

class HighPriorityCountSync(
    private val model: ConversationListViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        // A StateFlow never completes, so this collect suspends until scope is cancelled; stateIn
        // also skips repeated equal counts.
        model.getHighPriorityState().getCount().stateIn(scope).collect { cnt ->
            CompatHelper.logPlain(
                "ConversationListViewMod",
                "highPriorityRepo cnt = $cnt"
            )
            model.updateGroupCount(
                groupType = ConversationGroupType.HIGH_PRIORITY,
                num = cnt
            )
        }
    }
}
