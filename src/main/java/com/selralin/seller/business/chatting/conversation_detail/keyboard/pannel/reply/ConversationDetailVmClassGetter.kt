/*
 * Wraps a fixed ConversationDetailViewModel class as a zero-argument function; every call returns
 * the class given to the constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationDetailVmClassGetter(
    private val vmClass: KClass<ConversationDetailViewModel>
) : () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return vmClass
    }
}
