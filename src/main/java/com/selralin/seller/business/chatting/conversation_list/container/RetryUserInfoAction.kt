/*
 * Coroutine action that returns the result of fetching the current operator info from the
 * repository. Its body matches UserInfoFetchAction, and the scope is unused.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import im.cs.data.CustomerServiceInfo
import kotlinx.coroutines.CoroutineScope
import im.message.Result

internal class RetryUserInfoAction(
    private val model: ConversationOperatorViewModel
) : suspend (CoroutineScope) -> Result<CustomerServiceInfo> {

    override suspend fun invoke(scope: CoroutineScope): Result<CustomerServiceInfo> {
        return model.conversationRepo.get().fetchCurrentOperatorInfo()
    }
}
