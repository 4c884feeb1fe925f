/*
 * Returns, on every call, the ChatKeyboardViewModel class it was built with, so a fixed class can
 * be passed where a supplier function is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class ChatKeyboardClassProvider(
    private val kClass: KClass<ChatKeyboardViewModel>,
) : () -> KClass<ChatKeyboardViewModel> {
    override fun invoke(): KClass<ChatKeyboardViewModel> {
        return kClass
    }
}
