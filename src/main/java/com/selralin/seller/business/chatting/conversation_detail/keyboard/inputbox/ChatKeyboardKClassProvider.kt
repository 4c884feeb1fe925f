/*
 * Returns the ChatKeyboardViewModel class reference it was built with, unchanged, so code that
 * expects a provider function gets a fixed class.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class ChatKeyboardKClassProvider(private val kClass: KClass<ChatKeyboardViewModel>) : () -> KClass<ChatKeyboardViewModel> {
    override fun invoke(): kotlin.reflect.KClass<com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel> {
        return kClass
    }
}
