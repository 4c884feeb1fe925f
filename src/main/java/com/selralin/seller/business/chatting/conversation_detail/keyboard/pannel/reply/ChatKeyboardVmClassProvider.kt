/*
 * Exposes a fixed ChatKeyboardViewModel class as a zero-argument function; each call returns the
 * class passed to the constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class ChatKeyboardVmClassProvider(
    private val vmClass: KClass<ChatKeyboardViewModel>
) : () -> KClass<ChatKeyboardViewModel> {
    override fun invoke(): KClass<ChatKeyboardViewModel> {
        return vmClass
    }
}
