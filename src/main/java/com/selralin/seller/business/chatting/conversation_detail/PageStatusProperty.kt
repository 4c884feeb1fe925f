/*
 * Reads pageStatus from a ConversationDetailState through a property reference object built from
 * the owner class, name and getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object PageStatusProperty : PropertyReference1Impl(ConversationDetailState::class.java, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0) {
    /**
     * A receiver that is null or not a ConversationDetailState makes this cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).pageStatus
}
