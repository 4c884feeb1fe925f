/*
 * Property reference that reads pageStatus, a DetailStatus, from a ConversationDetailState. The
 * name and getter descriptor strings must match that getter.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

// 属性引用 ConversationDetailState::pageStatus
internal object PageStatusRef : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "pageStatus",
    "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;",
    0
) {
    /**
     * A receiver of any other type makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).pageStatus
}
