/*
 * Exposes the boolean canFinish of ChatSavedReplyListState as a property reference; get casts its
 * receiver, so any other type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl
import app.state3.ChatSavedReplyListState

internal object CanFinishPropertyRef : PropertyReference1Impl(
    ChatSavedReplyListState::class.java,
    "canFinish",
    "getCanFinish()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatSavedReplyListState).canFinish
    }
}
