/*
 * Exposes the replys property of ChatSavedReplyListState, a java.util.List, as a property
 * reference; get casts its receiver to that state type.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl
import app.state3.ChatSavedReplyListState

internal object RepliesPropertyRef : PropertyReference1Impl(
    ChatSavedReplyListState::class.java,
    "replys",
    "getReplys()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatSavedReplyListState).replys
    }
}
