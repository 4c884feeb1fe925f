/*
 * Wraps a fixed ChatKeyboardViewModel KClass as a no-argument function. Each call returns the same
 * reference that was passed to the constructor, with no lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class ChatKeyboardKClassProvider2(private val kClass: KClass<ChatKeyboardViewModel>) : () -> KClass<ChatKeyboardViewModel> {
    override fun invoke(): kotlin.reflect.KClass<com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel> {
        return kClass
    }
}
