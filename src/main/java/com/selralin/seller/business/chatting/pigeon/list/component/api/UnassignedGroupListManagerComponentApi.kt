/*
 * Paged contract over a Flow of Conversation, using suspending refresh and loadMore. It also keeps
 * a read-status set of strings as a StateFlow.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import app.conversation5.Conversation
import im.message.ActionResult
import im.message.MessageKind

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface UnassignedGroupListManagerComponentApi : IPigeonComponentApi {
    fun serviceUnassignedListFlow(): Flow<List<Conversation>>
    suspend fun refresh(): MessageKind
    suspend fun loadMore(): ActionResult
    fun readStatusFlow(): StateFlow<Set<String>>
    /**
     * Keyed by conversation id; clearReadStatus empties the whole set instead of one entry.
     */
    fun setReadStatus(conversationId: String, isRead: Boolean)
    fun clearReadStatus()
}
