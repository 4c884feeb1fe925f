/*
 * Returns the ChatKeyboardViewModel class passed to its constructor, so callers can get the stored
 * KClass by invoking a function whenever they need it.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class ConversationKClassProvider(
    private val kClass: KClass<ChatKeyboardViewModel>
) : () -> KClass<ChatKeyboardViewModel> {
    override fun invoke(): kotlin.reflect.KClass<com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel> {
        return kClass
    }
}
