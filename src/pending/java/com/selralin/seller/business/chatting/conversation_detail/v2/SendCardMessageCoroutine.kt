/*
 * Builds a card message from the given title, subtitle and scene, the current conversation's
 * sender and the session's creation time. It sends the card now, or once the view model reports
 * that it can send.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.ImSdkManager
import com.selralin.seller.business.pigeon.service.model.CardMessageContent
import kotlinx.coroutines.CoroutineScope

/**
 * Represents the coroutine responsible for preparing and sending a card message.
 */
internal class SendCardMessageCoroutine(
    private val title: String,
    private val subtitle: String,
    private val viewModel: ConversationDetailViewModelV2,
    private val businessScene: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Build the card content from supplied values and current context.
        val senderId = viewModel.currentConversation()?.senderId().orEmpty()
        val createdAt = ImSdkManager.getInstance().session().createdAt()
        // With no current conversation the sender id is empty, and a null businessScene falls back
        // to the fixed default scene.
        val content = CardMessageContent(
            title,
            subtitle,
            senderId,
            createdAt,
            businessScene ?: "im_voucher_workbench_placeholder_voucher_card2",
        )
        val sendBlock = SendCardMessageBlock(viewModel, content)
        if (!viewModel.isSendReady()) {
            // When the view model is not ready, the send is wrapped and deferred to
            // runWhenSendReady.
            viewModel.runWhenSendReady(ConversationDetailViewModelV2AuClosure(sendBlock))
        } else {
            sendBlock()
        }
    }
}
