/*
 * After the configured reopen delay, triggers a user message sync through IMManager, but only when
 * the current conversation is a HistoryConversationInfo; otherwise it does nothing.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import logging.Logger2 as Logger
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.IMManager
import com.selralin.seller.business.chatting.settings.IMSetting
import kotlinx.coroutines.delay
import velvovel.HistoryConversationInfo

internal suspend fun ConversationDetailViewModelV2.reopenConversationTask() {
    delay(IMSetting.getInstance().reopenConversationDelay())
    val conversationInfo = currentConversation()
    // A null current conversation also skips the sync.
    if (conversationInfo?.conversation is HistoryConversationInfo) {
        Logger.log(ConversationDetailViewModelV2.TAG, "reopenConversation() syncMsgByUser")
        IMManager.getInstance().syncMsgByUser()
    }
}
