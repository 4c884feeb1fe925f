/*
 * Returns the ConversationMetaViewModel KClass passed in at construction, unchanged, on every
 * call, wrapping it as a no-argument function for callers that read it on demand.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.assem.meta.ConversationMetaViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class MetaVmKClassProvider(
    private val kClass: KClass<ConversationMetaViewModel>
) : Function0<KClass<ConversationMetaViewModel>> {
    override fun invoke(): KClass<ConversationMetaViewModel> {
        return kClass
    }
}
