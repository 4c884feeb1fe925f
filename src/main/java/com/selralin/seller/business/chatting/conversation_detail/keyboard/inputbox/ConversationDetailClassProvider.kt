/*
 * Returns, on every call, the ConversationDetailViewModel class it was built with, so a fixed
 * class can be passed where a supplier function is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationDetailClassProvider(
    private val kClass: KClass<ConversationDetailViewModel>,
) : () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return kClass
    }
}
