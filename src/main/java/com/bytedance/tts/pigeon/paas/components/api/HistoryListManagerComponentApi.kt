/*
 * Mirrors HistoryGroupListManagerComponentApi, but its items are HistoryConversationInfo instead
 * of Conversation. It offers a flow of the list, a search by user ids that skips the given
 * conversation ids, and suspending loadMore and refresh.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlinx.coroutines.flow.Flow
import im.message.ActionResult
import im.message.MessageKind
import velvovel.HistoryConversationInfo

interface HistoryListManagerComponentApi : IPigeonComponentApi {
    fun serviceHistoryListFlow(): Flow<List<HistoryConversationInfo>>
    fun searchRelatedConversations(
        userIds: List<String>,
        excludeConvIds: List<String>
    ): List<HistoryConversationInfo>

    /**
     * 加载更多记录
     * */
    suspend fun loadMore(): ActionResult

    /**
     * 刷新历史会话记录
     * */
    suspend fun refresh():MessageKind
}
