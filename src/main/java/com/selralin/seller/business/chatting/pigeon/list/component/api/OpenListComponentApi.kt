/*
 * Component contract that pairs UI rows with raw Conversation data for one list. Its StateFlows
 * always hold a current value that can be read without suspending. Closing a conversation and
 * looking one up suspend, and the lookup may return null.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import app.conversation5.Conversation
import chat2.UIConversation
import im.message.ActionResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface OpenListComponentApi: IPigeonComponentApi {
    fun openListFlow(): StateFlow<List<UIConversation>>
    fun unreadCountFlow(): Flow<Long>
    suspend fun closeConversation(conversationId: String): ActionResult
    suspend fun certainCurrentConversation(conversationId: String): Conversation?
    fun certainConversationFlow(conversationId: String): Flow<Conversation>
    fun currentConversationList(): StateFlow<List<Conversation>>
    /**
     * Not a suspend function, so it returns its list without waiting on coroutine work.
     */
    fun searchRelatedConversations(userIds: List<String>): List<Conversation>
}
