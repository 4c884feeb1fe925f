/*
 * Exposes ConversationDetailState.isBuyerBlocked as a singleton property reference, so callers can
 * pick that Boolean field by reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object BuyerBlockedAccessor :
    PropertyReference1Impl(
        ConversationDetailState::class.java,
        "isBuyerBlocked",
        "isBuyerBlocked()Z",
        0
    ) {
    /**
     * The cast is unchecked: a receiver of any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).isBuyerBlocked
}
