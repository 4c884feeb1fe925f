/*
 * Reflective property reference for ConversationDetailState.pageStatus, read through get by
 * casting the receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * The JVM signature string must match the real getter's name and its DetailStatus return type.
 */
internal object PageStatusProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "pageStatus",
    "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).pageStatus
}
