/*
 * Returns the ChatKeyboardViewModel class it was constructed with, so code that wants its view
 * model type from a function gets a fixed answer.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class KeyboardViewModelClassA(
    private val kClass: KClass<ChatKeyboardViewModel>,
) : Lambda<KClass<ChatKeyboardViewModel>>(0), Function0<KClass<ChatKeyboardViewModel>> {

    override fun invoke(): KClass<ChatKeyboardViewModel> {
        // This stores nothing else and computes nothing, so every call gives the same KClass
        // reference.
        return kClass
    }


}
