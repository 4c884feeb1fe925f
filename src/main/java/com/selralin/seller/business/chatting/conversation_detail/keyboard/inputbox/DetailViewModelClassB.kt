/*
 * Hands back, unchanged, the ConversationDetailViewModel KClass it was given, letting callers that
 * expect a type provider receive a fixed type.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class DetailViewModelClassB(
    private val kClass: KClass<ConversationDetailViewModel>,
) : Lambda<KClass<ConversationDetailViewModel>>(0), Function0<KClass<ConversationDetailViewModel>> {


    override fun invoke(): KClass<ConversationDetailViewModel> {
        // Each call returns the stored reference as is.
        return kClass
    }


}
