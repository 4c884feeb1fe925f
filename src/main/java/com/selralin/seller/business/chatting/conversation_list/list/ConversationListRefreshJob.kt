/*
 * Run with a coroutine scope, which it leaves unused, this job asks the view model's quick-reply
 * service to sync quick replies, passing null.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import kotlinx.coroutines.CoroutineScope

internal class ConversationListRefreshJob(private val model: ConversationListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        model.quickReplyService.syncQuickReplies(null)
    }
}
