/*
 * Declares the two callbacks the seller detail container fires: one when enter params are first
 * set, and one on each later update.
 */
package com.selralin.seller.business.chatting.pigeon.detail.protocol

import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailProtocol
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams

interface ISellerConversationDetailProtocol : IConversationDetailProtocol {
    fun onInitEnterParams(enterParams: ConversationDetailEnterParams)
    fun onEnterParamsUpdate(enterParams: ConversationDetailEnterParams)
}
