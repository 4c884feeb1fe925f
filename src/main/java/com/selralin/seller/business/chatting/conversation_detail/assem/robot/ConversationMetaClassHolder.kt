/*
 * Supplies the ConversationMetaViewModel KClass given at construction, returning that same
 * reference on every call, with no lookup or reflection.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.assem.meta.ConversationMetaViewModel
import kotlin.reflect.KClass

class ConversationMetaClassHolder(private val kClass: KClass<ConversationMetaViewModel>) :
    () -> KClass<ConversationMetaViewModel> {
    override fun invoke() = kClass
}
