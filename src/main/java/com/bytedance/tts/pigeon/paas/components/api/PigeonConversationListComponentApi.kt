/*
 * Component API that exposes the conversation list as a StateFlow, a separate StateFlow that
 * reports whether list initialization succeeded, and a call to trigger a refresh.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import app.conversation5.Conversation
import kotlinx.coroutines.flow.StateFlow

interface PigeonConversationListComponentApi: IPigeonComponentApi {
    fun conversationListInitResultFlow(): StateFlow<Boolean>
    fun conversationListFlow(): StateFlow<List<Conversation>>
    fun refreshConversationList()
}
