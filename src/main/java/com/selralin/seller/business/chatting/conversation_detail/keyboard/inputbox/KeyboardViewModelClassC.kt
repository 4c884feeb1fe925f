/*
 * Returns the stored ChatKeyboardViewModel KClass on every invoke. There is no lookup, so the
 * result never changes for one instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class KeyboardViewModelClassC(
    private val kClass: KClass<ChatKeyboardViewModel>
) : Lambda<KClass<ChatKeyboardViewModel>>(0), Function0<KClass<ChatKeyboardViewModel>> {


    override fun invoke(): KClass<ChatKeyboardViewModel> {
        return kClass
    }


}
