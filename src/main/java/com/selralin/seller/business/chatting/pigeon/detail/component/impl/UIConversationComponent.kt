/*
 * Holds the UIConversation for the detail page and resolves it from the enter params. On init or
 * update it is set at once: history params convert the stored conversation, and current params
 * look it up in the conversation list manager. prepareConversation resolves the same value in a
 * suspending way, using the pigeon conversation component for current conversations.
 * ensureCurrentConversation instead reads the open list's flow for this conversation id and
 * returns the first non-null conversation.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import chat2.UIConversation
import chat2.UIConversation.Companion.fromConversation
import chat2.UIConversation.Companion.fromHistoryConversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.api.UIConversationComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take

@ComponentApi(UIConversationComponentApi::class)
class UIConversationComponent(gecPigeon: GECPigeon, container: IConversationDetailContainer) :
    SellerConversationDetailComponent(gecPigeon, container), UIConversationComponentApi {

    /**
     * Null until resolved, or when a current conversation is not yet known to the list manager;
     * getUiConversation returns it as is.
     */
    private  var innerUIConversation: UIConversation? = null
    /**
     * Resolved eagerly at construction, unlike the delegated pigeon component below.
     */
    private val openListComponentApi = requireGlobalComponent(gecPigeon, OpenListComponentApi::class)
    private val pigeonConvComponent by ComponentDelegate(
        gecPigeon,
        PigeonConversationComponentApi::class
    )

    override fun onInitEnterParams(enterParams: ConversationDetailEnterParams) {
        super.onInitEnterParams(enterParams)
        parseConversationFromEnterParams(enterParams)
    }

    override fun onEnterParamsUpdate(enterParams: ConversationDetailEnterParams) {
        super.onEnterParamsUpdate(enterParams)
        parseConversationFromEnterParams(enterParams)
    }

    override fun getUiConversation(): UIConversation? {
        return innerUIConversation
    }

    override suspend fun prepareConversation() {
        when (val enterParams = container.enterParams) {
            is ConversationDetailEnterParams.HistoryConversationEnterParams -> {
                innerUIConversation =
                    enterParams.conversation.fromHistoryConversation()
            }

            is ConversationDetailEnterParams.CurrentConversationEnterParams -> {
                // The field is assigned only inside the callback, so it changes only when
                // ensureConversation invokes it.
                pigeonConvComponent.ensureConversation { conversation ->
                    innerUIConversation = conversation.fromConversation()
                }
            }
        }
    }

    /**
     * Null values are skipped by UIConversationFlow, so this waits for the first real conversation
     * and returns null only if the source completes first.
     */
    override suspend fun ensureCurrentConversation(): UIConversation? =
            UIConversationFlow(openListComponentApi.certainConversationFlow(container.conversationId))
                .take(1).firstOrNull()

    private fun parseConversationFromEnterParams(enterParams: ConversationDetailEnterParams) {
        innerUIConversation = when (enterParams) {
            is ConversationDetailEnterParams.HistoryConversationEnterParams -> {
                enterParams.conversation.fromHistoryConversation()
            }

            is ConversationDetailEnterParams.CurrentConversationEnterParams ->  {
                // Gives null when the manager holds no conversation with this id, which clears any
                // previous value.
                gecPigeon.conversationListManager.getConversation(enterParams.conversationId)?.let {
                    it.fromConversation()
                }
            }
        }
    }
}
