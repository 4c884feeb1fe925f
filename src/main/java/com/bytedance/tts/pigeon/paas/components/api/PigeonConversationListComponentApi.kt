package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import app.conversation5.Conversation
import kotlinx.coroutines.flow.StateFlow as h0_2
import kotlinx.coroutines.flow.StateFlow as v_2

interface PigeonConversationListComponentApi: IPigeonComponentApi {
    /**
     * Flow of whether the conversation list finished its first load.
     */
    fun conversationListInitResultFlow(): h0_2<Boolean>
    /**
     * Flow of the current conversation list.
     */
    fun conversationListFlow(): v_2<List<Conversation>>
    fun refreshConversationList()
}
