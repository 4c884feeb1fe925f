/*
 * Exposes the error property of ChatSavedReplyListState, whose getter returns an ErrorEntry, as a
 * property reference; get casts its receiver to that state type.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl
import app.state3.ChatSavedReplyListState

internal object ErrorPropertyRef : PropertyReference1Impl(
    ChatSavedReplyListState::class.java,
    "error",
    "getError()Lcom/bytedance/i18n/magellan/mux_business/reportable/ErrorEntry;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatSavedReplyListState).error
    }
}
