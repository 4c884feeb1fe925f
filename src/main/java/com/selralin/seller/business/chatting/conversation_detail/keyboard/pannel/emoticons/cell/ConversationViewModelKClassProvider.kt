/*
 * Holds a KClass of ConversationDetailViewModel and exposes it as a no-argument function; each
 * invoke returns that same constructor-supplied class, unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class  ConversationViewModelKClassProvider(
        private val kClass: KClass<ConversationDetailViewModel>
): Function0<KClass<ConversationDetailViewModel>> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return kClass
    }

}
