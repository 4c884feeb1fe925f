/*
 * Wraps a fixed KClass of ChatKeyboardViewModel as a no-argument function, so every call returns
 * the class reference given at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class ChatKeyboardViewModelKClass(internal val kClass: KClass<ChatKeyboardViewModel>) : () -> KClass<ChatKeyboardViewModel> {

    override fun invoke(): KClass<ChatKeyboardViewModel> {
        return kClass
    }
}
