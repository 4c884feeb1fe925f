/*
 * Provides a property reference to ConversationDetailState.pageStatus, whose descriptor names the
 * getter and its DetailStatus return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object PageStatusAccessor :
    PropertyReference1Impl(ConversationDetailState::class.java, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0) {
    /**
     * The receiver must be a ConversationDetailState, or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).pageStatus
}
