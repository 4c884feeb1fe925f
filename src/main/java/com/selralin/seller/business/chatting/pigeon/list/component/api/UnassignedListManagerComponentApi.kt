/*
 * Paged contract over a Flow of UnassignedConversationInfo, using suspending refresh (MessageKind)
 * and loadMore (ActionResult). Read status is a StateFlow of string sets.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import im.message.ActionResult
import im.message.MessageKind

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import seller.seller_conversation.UnassignedConversationInfo

interface UnassignedListManagerComponentApi : IPigeonComponentApi {
    fun serviceUnassignedListFlow(): Flow<List<UnassignedConversationInfo>>
    suspend fun refresh(): MessageKind
    suspend fun loadMore(): ActionResult
    /**
     * Changes the read status of one conversation id; clearReadStatus below resets every entry at
     * once.
     */
    fun setReadStatus(conversationId: String, isRead: Boolean)
    fun clearReadStatus()
    fun readStatusFlow(): StateFlow<Set<String>>
}
