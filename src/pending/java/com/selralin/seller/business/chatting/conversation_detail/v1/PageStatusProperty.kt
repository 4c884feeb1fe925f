/*
 * Property reference for pageStatus on ConversationDetailState, whose getter returns a
 * DetailStatus; get throws ClassCastException for any other receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlin.jvm.internal.PropertyReference1Impl

internal object PageStatusProperty : PropertyReference1Impl(ConversationDetailState::class.java, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).pageStatus
    }
}
