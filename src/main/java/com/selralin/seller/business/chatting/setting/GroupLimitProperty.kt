/*
 * Exposes the groupLimit property of ChatSavedReplyState as a standalone property object by
 * interface delegation.
 */
package com.selralin.seller.business.chatting.setting

import app.state3.ChatSavedReplyState
import kotlin.reflect.KProperty1

internal object GroupLimitProperty :
    KProperty1<ChatSavedReplyState, Any?> by ChatSavedReplyState::groupLimit
