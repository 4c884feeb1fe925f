/*
 * Picks the current conversation's user out of each emitted user map and publishes that user on
 * the view model's userInfoFlow.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val viewModel: ConversationDetailViewModel) : FlowCollector<Map<String, UserInfo>> {
    override suspend fun emit(value: Map<String, UserInfo>) {
        val userId = viewModel.conversation?.userId
        // When no conversation is loaded, or the map has no entry for that user, the flow keeps
        // its previous value instead of being cleared.
        if (userId != null) {
            val userInfo = value[userId]
            if (userInfo != null) {
                viewModel.userInfoFlow.value = userInfo
            }
        }
    }
}
