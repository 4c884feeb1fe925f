/*
 * When a conversation is entered, sends up to five of the leading UI messages as one batch-query
 * assist request, tagged with a read status. Conversion or indexing failures are only logged, and
 * no request goes out if nothing was converted.
 */
package com.selralin.seller.business.chatting.conversation_detail

import logging.Logger2
import chatmsg.TooltipBundle
import brireza.UserMessage
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.UIMessageBaseInfo
import kotlin.math.min

/**
 * 进会话直接请求接口：取 UI 首条往前最多 5 条消息（未读 + 已读）执行请求
 */
private suspend fun RecommendConditionManager.enterConversationRequest(unReadCount:Long, messages: List<UIMessageBaseInfo>){
    val userMessages = mutableListOf<UserMessage>()
    var readStatus = ""
    try {
        // The unread count caps the batch: 3 unread of 10 messages gives 3. With none unread, the
        // cap is the list size, at most 5.
        val count = if (unReadCount > 0) {
            readStatus = RecommendConditionManager.ReadStatus.UNREAD.value
            unReadCount.toInt()
        } else {
            // An empty list throws here when nothing is unread; the catch below swallows it, so no
            // request is sent.
            readStatus = if(messages[0].isSystemSender()){
                RecommendConditionManager.ReadStatus.READ_CUSTOMER.value
            }else{
                RecommendConditionManager.ReadStatus.READ_NOT_CUSTOMER.value
            }
            Int.MAX_VALUE
        }
        val realCount = min(count, min(5, messages.size))
        if(realCount > 0){
            //convert
            val readMessages = ArrayList(messages.subList(0, realCount))
            userMessages += convertUserMessages(readMessages)
        }
    } catch (throwable: Throwable) {
        Logger2.logD("RecommendConditionManager", "enterConversationRequest throwable: ${throwable}")
    }
    Logger2.logI("RecommendConditionManager", "enterConversationRequest messages size = ${userMessages.size}")
    if(userMessages.isNotEmpty()){
        userMessages.reverse()
        requestAssistTalk(
            RecommendConditionManager.RequestSource.SOURCE_QUERY,
            TooltipBundle.MSG_TYPE_BATCH_QUERY,
            userMessages,
            RecommendConditionManager.AssistRequest(readStatus = readStatus)
        )
    }
}
