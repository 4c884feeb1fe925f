/*
 * Keeps the ConversationDetailViewModel class given at construction and returns that same KClass
 * on every call to code that takes a class supplier.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelClassHolder2(
    private val viewModelClass: KClass<ConversationDetailViewModel>
) : Function0<KClass<ConversationDetailViewModel>> {

    override fun invoke(): KClass<ConversationDetailViewModel> {
        return viewModelClass
    }
}
