/*
 * Exposes a fixed ConversationDetailViewModel class as a zero-argument function; each call returns
 * the class passed to the constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationDetailVmClassProvider(
    private val vmClass: KClass<ConversationDetailViewModel>
) : () -> KClass<ConversationDetailViewModel> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return vmClass
    }
}
