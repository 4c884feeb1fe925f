/*
 * Turns each conversation value it collects into a message-list status on the owning component's
 * statusFlow, so the page shows an error or its initial state. A missing conversation and an
 * inactive one map to two different errors; any other value resets the status to InitialStatus.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl.message

import app.conversation5.Conversation
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi.MessageListError
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi.MessageListStatus
import app.conversation6.isConversationActive
import kotlinx.coroutines.flow.FlowCollector
import android.util.Log

class ConversationChangeCollector(
    private val component: PigeonMessageListComponent
) : FlowCollector<Conversation?> {

    override suspend fun emit(conversation: Conversation?) {
        Log.d(
            PigeonMessageListComponent.TAG,
            "conversation change ${conversation?.lastMessage?.content} ${conversation?.updateTime}"
        )

        // Each emission overwrites the status, so a conversation that later appears or becomes
        // active again clears an earlier error.
        if (conversation == null) {
            component.statusFlow.value =
                MessageListStatus.ErrorStatus(MessageListError.ConversationNotFound)
            return
        }

        if (!conversation.isConversationActive()) {
            component.statusFlow.value =
                MessageListStatus.ErrorStatus(MessageListError.IllegalStatus)
            return
        }

        component.statusFlow.value = MessageListStatus.InitialStatus
    }
}
