/*
 * Reflective reference to QuickReplyListState.status, carrying its JVM getter signature; get reads
 * status after a cast, so a receiver of another type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import kotlin.jvm.internal.PropertyReference1Impl
import app.quickreply.QuickReplyListState

internal object StatusProperty : PropertyReference1Impl(
    QuickReplyListState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/chatting/setting/model/Status;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as QuickReplyListState).status
    }
}
