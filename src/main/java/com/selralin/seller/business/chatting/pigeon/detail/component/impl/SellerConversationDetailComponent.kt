/*
 * The base class for the seller conversation-detail components. It narrows the container to
 * ISellerConversationDetailContainer and makes both enter-params callbacks of the seller protocol
 * no-ops.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.AbsConversationDetailComponent
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.protocol.ISellerConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.protocol.ISellerConversationDetailProtocol

/**
 * The cast runs in the constructor, so a container that is not an
 * ISellerConversationDetailContainer throws ClassCastException when the component is created.
 */
open class SellerConversationDetailComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : AbsConversationDetailComponent<ISellerConversationDetailContainer>(gecPigeon, container as ISellerConversationDetailContainer),
    ISellerConversationDetailProtocol {
    override fun onInitEnterParams(enterParams: ConversationDetailEnterParams) {
    }

    override fun onEnterParamsUpdate(enterParams: ConversationDetailEnterParams) {
    }
}
