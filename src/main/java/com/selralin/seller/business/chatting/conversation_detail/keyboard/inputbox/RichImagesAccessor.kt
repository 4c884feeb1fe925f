/*
 * Provides a property reference to ChatKeyboardState.richImages, whose descriptor names the getter
 * and its List return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import kotlin.jvm.internal.PropertyReference1Impl

internal object RichImagesAccessor :
    PropertyReference1Impl(ConversationKeyboardController::class.java, "richImages", "getRichImages()Ljava/util/List;", 0) {
    /**
     * The receiver must be a ChatKeyboardState, or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationKeyboardController).richImages
}
