/*
 * Coroutine action that fetches the current operator info from the repository and returns its
 * result unchanged. The scope parameter is not used.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import im.cs.data.CustomerServiceInfo
import kotlinx.coroutines.CoroutineScope
import im.message.Result

internal class UserInfoFetchAction(
    private val model: ConversationOperatorViewModel
) : suspend (CoroutineScope) -> Result<CustomerServiceInfo> {

    override suspend fun invoke(scope: CoroutineScope): Result<CustomerServiceInfo> {
        return model.conversationRepo.get().fetchCurrentOperatorInfo()
    }
}
