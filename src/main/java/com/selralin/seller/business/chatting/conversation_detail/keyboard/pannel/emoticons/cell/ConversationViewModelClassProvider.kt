/*
 * Wraps one fixed KClass of ConversationDetailViewModel as a no-argument function, so every invoke
 * returns the class given to the constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationViewModelClassProvider(
        private val kClass: KClass<ConversationDetailViewModel>
): Function0<KClass<ConversationDetailViewModel>> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return kClass
    }

}
