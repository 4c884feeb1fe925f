/*
 * Returns the ConversationMetaViewModel KClass fixed at construction, unchanged, so that a caller
 * expecting a no-argument function can read the class when it needs it.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.assem.meta.ConversationMetaViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class MetaVmClassHolder(
    private val kClass: KClass<ConversationMetaViewModel>
) : Function0<KClass<ConversationMetaViewModel>> {
    override fun invoke(): KClass<ConversationMetaViewModel> {
        return kClass
    }
}
