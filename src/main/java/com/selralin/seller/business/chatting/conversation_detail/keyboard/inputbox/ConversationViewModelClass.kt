/*
 * Returns the ConversationDetailViewModel class reference passed in at construction, unchanged, so
 * it can be supplied lazily as a function.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class ConversationViewModelClass(
    val kClass: KClass<ConversationDetailViewModel>
) : () -> KClass<ConversationDetailViewModel> {

    override operator fun invoke(): KClass<ConversationDetailViewModel> = this.kClass

}
