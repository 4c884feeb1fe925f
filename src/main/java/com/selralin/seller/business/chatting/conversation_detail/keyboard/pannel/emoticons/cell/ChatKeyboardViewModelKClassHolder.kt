/*
 * Holds one KClass of ChatKeyboardViewModel and exposes it as a no-argument function that returns
 * that stored reference each time.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class ChatKeyboardViewModelKClassHolder(internal val kClass: KClass<ChatKeyboardViewModel>) : () -> KClass<ChatKeyboardViewModel> {

    override fun invoke(): KClass<ChatKeyboardViewModel> {
        return kClass
    }
}
