/*
 * Hands back the view model class it was built with on each call, so that class can go where a
 * supplier function is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationDetailKClassHolder(val kClass: KClass<ConversationDetailViewModel>) : () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return kClass
    }
}
