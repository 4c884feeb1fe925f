/*
 * Selects pageStatus, a DetailStatus, from ConversationDetailState as a property-reference object.
 * get fails unless its receiver really is a ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object PageStatusGetter : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "pageStatus",
    "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;",
    0
) {

    override fun get(conversationDetailState: Any?): Any? {
        return (conversationDetailState as ConversationDetailState).pageStatus
    }
}
