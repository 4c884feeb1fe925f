/*
 * Supplies the ConversationMetaViewModel KClass passed to the constructor, handing back that same
 * reference unchanged each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.assem.meta.ConversationMetaViewModel
import kotlin.reflect.KClass

class ConversationMetaClassSupplier(private val kClass: KClass<ConversationMetaViewModel>) :
    () -> KClass<ConversationMetaViewModel> {
    override fun invoke() = kClass
}
