package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reflective property reference for ChatKeyboardState.richImages; the JVM getter signature must match
 * the real getter.
 */
internal object RichImagesProperty : PropertyReference1Impl(
    ChatKeyboardState::class.java,
    "richImages",
    "getRichImages()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ChatKeyboardState).richImages
}
