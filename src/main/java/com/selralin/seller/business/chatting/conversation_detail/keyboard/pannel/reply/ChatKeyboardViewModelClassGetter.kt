/*
 * Wraps a fixed ChatKeyboardViewModel class reference as a zero-argument supplier, for places that
 * take the ViewModel class lazily instead of as a value.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

/**
 * Returns the ViewModel class directly.
 */
class ChatKeyboardViewModelClassGetter(
    private val viewModelClass: KClass<ChatKeyboardViewModel>
) : Function0<KClass<ChatKeyboardViewModel>> {
    /**
     * Returns the constructor argument unchanged, with no lookup or reflection.
     */
    override fun invoke(): KClass<ChatKeyboardViewModel> = viewModelClass
}
