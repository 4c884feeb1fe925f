/*
 * Returns the ConversationDetailViewModel class captured at construction, unchanged. This lets
 * code that expects a KClass provider receive a fixed value.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ViewModelClassRef(
    private val viewModelClass: KClass<ConversationDetailViewModel>
) : Lambda<KClass<ConversationDetailViewModel>>(0), Function0<KClass<ConversationDetailViewModel>> {
    override fun invoke(): KClass<ConversationDetailViewModel> = viewModelClass
}
