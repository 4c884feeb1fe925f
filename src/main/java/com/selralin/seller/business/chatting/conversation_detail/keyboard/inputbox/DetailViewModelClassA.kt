/*
 * Returns the ConversationDetailViewModel class it was built with, so a view model lookup can ask
 * for its type through a function.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class DetailViewModelClassA(
    private val kClass: KClass<ConversationDetailViewModel>,
) : Lambda<KClass<ConversationDetailViewModel>>(0), Function0<KClass<ConversationDetailViewModel>> {


    override fun invoke(): KClass<ConversationDetailViewModel> {
        // There is no lookup or copy here, so every call returns the same KClass reference.
        return kClass
    }


}
