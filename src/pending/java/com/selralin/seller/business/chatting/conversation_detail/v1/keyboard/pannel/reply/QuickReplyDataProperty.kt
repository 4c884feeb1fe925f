/*
 * Reflective property reference to ReplyItem.quickReplyData, letting code read that property
 * through a receiver passed as Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import kotlin.jvm.internal.PropertyReference1Impl

internal object QuickReplyDataProperty : PropertyReference1Impl(
    ReplyItem::class.java,
    "quickReplyData",
    "getQuickReplyData()Lcom/selralin/seller/business/pigeon/service/QuickReplyData;",
    0
) {
    /**
     * A null or non-ReplyItem receiver throws on the cast.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as ReplyItem).quickReplyData
}
