/*
 * Exposes the status property of ChatSavedReplyListState, a ReplyStatus, as a property reference;
 * get casts its receiver, so any other type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl
import app.state3.ChatSavedReplyListState

internal object StatusPropertyRef : PropertyReference1Impl(
    ChatSavedReplyListState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/chatting/setting/model/ReplyStatus;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatSavedReplyListState).status
    }
}
