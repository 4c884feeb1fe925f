/*
 * Returns the ConversationDetailViewModel KClass fixed at construction, unchanged, so that a
 * caller expecting a no-argument function can read the class when it needs it.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ConversationDetailVmHolderKClass(
    private val kClass: KClass<ConversationDetailViewModel>
) : Function0<KClass<ConversationDetailViewModel>> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return kClass
    }
}
