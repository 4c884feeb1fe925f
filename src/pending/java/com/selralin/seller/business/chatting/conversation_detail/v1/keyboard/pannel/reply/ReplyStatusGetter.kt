/*
 * Property reference to ReplyItem.status whose get casts the receiver to ReplyItem, so a null or
 * non-ReplyItem receiver throws.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReplyStatusGetter: PropertyReference1Impl(ReplyItem::class.java, "status", "getStatus()Lcom/selralin/seller/business/chatting/setting/model/Status;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as ReplyItem).status
    }
}
