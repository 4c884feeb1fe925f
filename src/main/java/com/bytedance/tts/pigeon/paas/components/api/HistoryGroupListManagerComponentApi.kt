/*
 * Component API for a history list of Conversation records. It offers a flow of the current list,
 * a search by user ids that leaves out the given conversation ids, and suspending paging and
 * refresh calls.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import app.conversation5.Conversation
import kotlinx.coroutines.flow.Flow
import im.message.ActionResult
import im.message.MessageKind

interface HistoryGroupListManagerComponentApi : IPigeonComponentApi {
    fun serviceHistoryListFlow(): Flow<List<Conversation>>
    fun searchRelatedConversations(
        userIds: List<String>,
        excludeConvIds: List<String>
    ): List<Conversation>

    /**
     * 加载更多记录
     * */
    suspend fun loadMore(): ActionResult

    /**
     * 刷新历史会话记录
     * */
    suspend fun refresh(): MessageKind
}
