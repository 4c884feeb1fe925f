/*
 * Exposes the group property of ChatSavedReplyListState, a QuickReplyGroup, as a property
 * reference; get casts its receiver to that state type.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl
import app.state3.ChatSavedReplyListState

internal object GroupPropertyRef : PropertyReference1Impl(
    ChatSavedReplyListState::class.java,
    "group",
    "getGroup()Lim/cs/data/QuickReplyGroup;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatSavedReplyListState).group
    }
}
