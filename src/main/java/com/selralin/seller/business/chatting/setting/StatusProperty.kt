/*
 * Exposes the status property of ChatSavedReplyState as a standalone property object by interface
 * delegation.
 */
package com.selralin.seller.business.chatting.setting

import app.state3.ChatSavedReplyState
import kotlin.reflect.KProperty1

internal object StatusProperty :
    KProperty1<ChatSavedReplyState, Any?> by ChatSavedReplyState::status
