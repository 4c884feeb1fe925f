/*
 * Gives access to the current conversation both as an observable state flow and through a suspend
 * call that runs a block only when a conversation exists.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl

import app.conversation5.Conversation
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlinx.coroutines.flow.StateFlow

/**
 * 用于获取当前会话及其变化
 */
interface PigeonConversationComponentApi : IPigeonComponentApi {
    suspend fun ensureConversation(block: suspend (Conversation) -> Unit): Conversation?
    val conversationFlow: StateFlow<Conversation?>
}
