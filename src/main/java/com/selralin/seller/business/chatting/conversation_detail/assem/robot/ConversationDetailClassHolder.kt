/*
 * Supplies the ConversationDetailViewModel KClass given at construction, returning that same
 * reference on every call, with no lookup or reflection.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationDetailClassHolder(private val kClass: KClass<ConversationDetailViewModel>) :
    () -> KClass<ConversationDetailViewModel> {
    override fun invoke() = kClass
}
