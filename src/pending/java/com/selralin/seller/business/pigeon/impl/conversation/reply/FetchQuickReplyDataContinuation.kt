/*
 * Requests team quick replies from the customer-service client, optionally only those changed
 * since an update time. When the response code is zero, QuickReplyServiceImpl builds new reply
 * data or merges the result into what it already has. That result replaces the shared data flow
 * value only when the flow already holds data; the current key is then set and the data saved. The
 * response code is returned either way.
 */
package com.selralin.seller.business.pigeon.impl.conversation.reply

import com.bytedance.janus.mobile.BaseResponse
import enums.QuickReplyType
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.ListQuickReplyForSearchResponseData
import kotlinx.coroutines.CoroutineScope
import logging.Logger2 as Logger
import network.await

class FetchQuickReplyDataContinuation internal constructor(
    private val updateTime: String?,
    private val impl: QuickReplyServiceImpl,
) : suspend (CoroutineScope) -> BaseResponse<Any> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Any> {
        Logger.log("QuickReplyServiceImpl", "fetchQuickReplyData updateTime = $updateTime")
        val response = impl.client.listQuickReplyForSearch(
            CustomerServiceAPI4bClient.ListQuickReplyForSearchRequest(
                listOf(QuickReplyType.QUICK_REPLY_TYPE_TEAM),
                updateTime,
            ),
        ).await()
        if (response.code == 0) {
            // a missing update time means a full fetch, otherwise the result is merged into the stored data
            val data = if (updateTime.isNullOrEmpty()) {
                impl.invokeCreateQuickReplyData(response.data as ListQuickReplyForSearchResponseData)
            } else {
                impl.invokeUpdateQuickReplyData(response.data as ListQuickReplyForSearchResponseData)
            }
            // A null flow value is left null, so a later reader such as the search continuation
            // loads local data instead.
            if (impl.quickReplyDataFlow.value != null) { // 已有数据时才更新
                impl.quickReplyDataFlow.value = data
            }
            impl.setCurrentKey(data.currentKey)
            impl.invokeSaveQuickReplyData(data)
        }
        // Only the code is returned; callers reach the fetched data through the flow and storage.
        return BaseResponse<Any>(response.code)
    }
}
