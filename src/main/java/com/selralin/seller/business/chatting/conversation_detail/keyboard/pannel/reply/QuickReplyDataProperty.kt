/*
 * Reflective property reference for QuickReplyListState.quickReplyData, carrying its name and JVM
 * getter signature; get casts the receiver first, so a receiver of another type throws
 * ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import kotlin.jvm.internal.PropertyReference1Impl
import app.quickreply.QuickReplyListState

internal object QuickReplyDataProperty : PropertyReference1Impl(
    QuickReplyListState::class.java,
    "quickReplyData",
    "getQuickReplyData()Lcom/selralin/seller/business/pigeon/service/QuickReplyData;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as QuickReplyListState).quickReplyData
    }
}
