/*
 * Provides a property reference to ChatKeyboardState.inputShowStatus, under the alias
 * ConversationKeyboardController. The descriptor gives the getter name and its InputShowStatus
 * return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import kotlin.jvm.internal.PropertyReference1Impl

internal object InputShowStatusAccessor :
    PropertyReference1Impl(ConversationKeyboardController::class.java, "inputShowStatus", "getInputShowStatus()Lcom/selralin/seller/business/chatting/conversation_detail/keyboard/InputShowStatus;", 0) {
    /**
     * The receiver must be a ChatKeyboardState, or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationKeyboardController).inputShowStatus
}
