/*
 * Hands out the conversation detail view model class passed at construction whenever invoked,
 * letting code that expects a supplier function receive it.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationViewModelClassProvider(private val viewModelClass: KClass<ConversationDetailViewModel>) :
    () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return viewModelClass
    }
}
