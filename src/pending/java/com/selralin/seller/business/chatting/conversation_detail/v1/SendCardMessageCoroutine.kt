/*
 * A coroutine body that builds a card message from the title, the content, the current
 * conversation's name and the inbox type, then sends it by one of two paths.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.ImSdkManager
import com.selralin.seller.business.pigeon.service.model.CardMessage
import kotlinx.coroutines.CoroutineScope

/* compiled from: ConversationDetailViewModel.kt */
internal class SendCardMessageCoroutine(
    private val title: String,
    private val content: String,
    private val viewModel: ConversationDetailViewModel,
    private val cardType: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val conversation = viewModel.getConversation()
        // A missing conversation gives an empty name instead of failing, so the card can still be
        // built.
        val conversationName = conversation?.name() ?: ""
        val inboxType = ImSdkManager.instance().config().inboxType()
        // Default card type when none is given
        val type = cardType ?: "im_voucher_workbench_placeholder_voucher_card2"
        val cardMessage = CardMessage(title, content, conversationName, inboxType, type)
        // When useInfoRepository is false the card goes through fetchConversation's service;
        // otherwise it goes straight to the info repository.
        if (!viewModel.useInfoRepository) {
            viewModel.fetchConversation { service -> service.sendCard(null, cardMessage) }
        } else {
            viewModel.infoRepository.get().sendCard(null, cardMessage)
        }
    }
}
