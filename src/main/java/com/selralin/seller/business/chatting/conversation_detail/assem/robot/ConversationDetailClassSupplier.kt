/*
 * Supplies the ConversationDetailViewModel KClass passed to the constructor, handing back that
 * same reference unchanged each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationDetailClassSupplier(private val kClass: KClass<ConversationDetailViewModel>) :
    () -> KClass<ConversationDetailViewModel> {
    override fun invoke() = kClass
}
