/*
 * Property reference whose get reads status from a QuickReplyListState; its JVM signature declares
 * Status as the property type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import kotlin.jvm.internal.PropertyReference1Impl

/** Property reference to [QuickReplyListState]'s `status`. */
internal object StatusGetter : PropertyReference1Impl(
    QuickReplyListState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/chatting/setting/model/Status;",
    0
) {

    /**
     * The cast throws for a null receiver or for any other type.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as QuickReplyListState).status
    }
}
