/*
 * Supplies a KClass, not a KType: the ConversationDetailViewModel class given at construction,
 * returned as the same reference on each invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.reflect.KClass

class TitleCellViewModelKType(
    private val viewModelClass: KClass<ConversationDetailViewModel>
) : Function0<KClass<ConversationDetailViewModel>> {
    override fun invoke(): KClass<ConversationDetailViewModel> {
        return this.viewModelClass
    }
}
