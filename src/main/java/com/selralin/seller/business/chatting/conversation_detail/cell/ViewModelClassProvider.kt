/*
 * Returns, on each invocation, the ConversationDetailViewModel KClass passed to the constructor,
 * serving as a Function0 class supplier with no other behaviour.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelClassProvider(
    private val viewModelClass: KClass<ConversationDetailViewModel>
) : Function0<KClass<ConversationDetailViewModel>> {

    override fun invoke(): KClass<ConversationDetailViewModel> {
        return viewModelClass
    }
}
