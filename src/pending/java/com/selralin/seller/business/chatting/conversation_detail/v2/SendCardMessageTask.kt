/*
 * Sends a card message via the message component API, with null as the first argument.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.CardMessage

internal suspend fun ConversationDetailViewModelV2.sendCardMessageTask(message: CardMessage) {
    messageComponentApi().sendCardMessage(null, message)
}
