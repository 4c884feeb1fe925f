/*
 * Wraps a conversation detail view model class so it can be supplied as a function; every invoke
 * returns the class given to the constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationViewModelClassGetter(private val viewModelClass: KClass<ConversationDetailViewModel>) :
    () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return viewModelClass
    }

}
