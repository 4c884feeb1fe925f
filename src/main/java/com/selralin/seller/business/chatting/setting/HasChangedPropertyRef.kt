/*
 * Exposes the boolean hasChanged of ChatSavedReplyEditState, the edit state rather than the list
 * state, as a property reference; get casts its receiver.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.jvm.internal.PropertyReference1Impl
import app.state3.ChatSavedReplyEditState

internal object HasChangedPropertyRef : PropertyReference1Impl(
    ChatSavedReplyEditState::class.java,
    "hasChanged",
    "getHasChanged()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatSavedReplyEditState).hasChanged
    }
}
