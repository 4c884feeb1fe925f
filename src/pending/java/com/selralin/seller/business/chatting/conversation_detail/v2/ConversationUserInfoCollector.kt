package com.selralin.seller.business.chatting.conversation_detail.v2

import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects user info maps and forwards at most one entry per emission to the user info store.
 */
class ConversationUserInfoCollector(
    private val viewModel: ConversationDetailViewModelV2
) : FlowCollector<Map<String, UserInfo>> {

    override suspend fun emit(value: Map<String, UserInfo>) {
        // Only the user of the current conversation is pushed to the store
        val userId = viewModel.getCurrentConversation()?.userId ?: return
        val userInfo = value[userId] ?: return
        viewModel.getUserInfoStore().update(userInfo)
    }
}
