/*
 * Keeps a conversation detail page's enter parameters and forwards them to each
 * SellerConversationDetailComponent the base container returns. initEnterParams must run before
 * enterParams is read. updateParams later swaps the params but leaves conversationId as it was set
 * at init.
 */
package com.selralin.seller.business.chatting.pigeon.detail.container

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.SellerConversationDetailComponent
import com.selralin.seller.business.chatting.pigeon.detail.protocol.ISellerConversationDetailContainer

class SellerConversationDetailContainer(gecPigeon: GECPigeon) : PigeonConversationDetailContainer(gecPigeon),
    ISellerConversationDetailContainer {

    /**
     * Declared lateinit, so reading it before either setter runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var enterParams: ConversationDetailEnterParams
        private set

    /**
     * Runs block on each component that getAllComponent returns for this class; if none is
     * registered, it does nothing.
     */
    private fun dispatchToSellerComponents(block: SellerConversationDetailComponent.() -> Unit) {
        getAllComponent(SellerConversationDetailComponent::class).forEach {
            block(it)
        }
    }

    fun initEnterParams(enterParams: ConversationDetailEnterParams) {
        this.enterParams = enterParams
        conversationId = enterParams.conversationId
        dispatchToSellerComponents { onInitEnterParams(enterParams) }
    }

    fun updateParams(enterParams: ConversationDetailEnterParams) {
        this.enterParams = enterParams
        dispatchToSellerComponents { onEnterParamsUpdate(enterParams) }
    }
}
