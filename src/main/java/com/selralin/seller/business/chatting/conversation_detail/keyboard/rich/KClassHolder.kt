/*
 * Returns the same ChatKeyboardViewModel class reference, given at construction, on every call, so
 * callers can pass it where a provider is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

internal class KClassHolder(
    private val kClass: KClass<ChatKeyboardViewModel>,
) : () -> KClass<ChatKeyboardViewModel> {
    override fun invoke(): KClass<ChatKeyboardViewModel> {
        return kClass
    }
}
