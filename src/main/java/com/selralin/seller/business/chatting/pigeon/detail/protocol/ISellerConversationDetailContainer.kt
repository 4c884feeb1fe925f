/*
 * Extends the base detail container contract so that components can read the enter parameters of
 * the open conversation page.
 */
package com.selralin.seller.business.chatting.pigeon.detail.protocol

import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams

interface ISellerConversationDetailContainer : IConversationDetailContainer {
    val enterParams: ConversationDetailEnterParams
}
