/*
 * Property reference to ConversationDetailState.pageStatus, whose getter signature names
 * DetailStatus as the value type returned through get.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.internal.PropertyReference1Impl

internal object PageStatusProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "pageStatus",
    "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver of another type throws ClassCastException.
        return (receiver as ConversationDetailState).pageStatus
    }
}
