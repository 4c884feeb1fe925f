/*
 * Property reference to ConversationDetailState.quickReplyAnswer, typed as QuickReplyAnswerV2; get
 * casts its receiver, so other types throw ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.internal.PropertyReference1Impl

internal object QuickReplyAnswerProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "quickReplyAnswer",
    "getQuickReplyAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/v2/QuickReplyAnswerV2;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).quickReplyAnswer
}
