/*
 * Supplies the ConversationDetailViewModel KClass given at construction. Invoking it does nothing
 * except return that same stored reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationKClassProvider2(
    private val kClass: KClass<ConversationDetailViewModel>
) : () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): kotlin.reflect.KClass<com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel> {
        return kClass
    }
}
