/*
 * Returns the ConversationDetailViewModel KClass passed in at construction, unchanged, on every
 * call, wrapping it as a no-argument function for callers that read the class on demand.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ConversationDetailVmKClass(
    private val kClass: KClass<ConversationDetailViewModel>
) : Function0<KClass<ConversationDetailViewModel>> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return kClass
    }
}
