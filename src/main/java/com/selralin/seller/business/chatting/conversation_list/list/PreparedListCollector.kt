package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import kotlinx.coroutines.CoroutineScope
import spark.pigeon.PigeonRuntime

/**
 * Once the IM's conversation list has made its first load, the group shown now is refreshed.
 */
internal class PreparedListCollector(private val model: ConversationListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonConversationListComponentApi::class)
            .conversationListInitResultFlow()
            .collect { initialised -> if (initialised) model.refresh(false) }
    }
}
