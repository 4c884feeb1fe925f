/*
 * Wraps the ChatKeyboardViewModel class reference as a function that returns the stored value
 * untouched.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import kotlin.reflect.KClass

class KeyboardViewModelClass(
    val kClass: KClass<ChatKeyboardViewModel>
) : () -> KClass<ChatKeyboardViewModel> {

    override operator fun invoke(): KClass<ChatKeyboardViewModel> = this.kClass

}
