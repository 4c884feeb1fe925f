/*
 * Returns the stored view model class unchanged on every call, letting a fixed class be passed as
 * a parameterless supplier function.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationDetailKClassSupplier(val kClass: KClass<ConversationDetailViewModel>) : () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return kClass
    }
}
