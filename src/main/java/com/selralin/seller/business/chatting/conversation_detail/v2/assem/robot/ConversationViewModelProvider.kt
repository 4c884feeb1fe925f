/*
 * A stateless singleton function that creates a new ViewModelHolder for ConversationDetailState on
 * each call, with the type argument inferred from the return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.Lambda

object ConversationViewModelProvider : Lambda<ViewModelHolder<ConversationDetailState>>(0),
    () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> =
        ViewModelHolder()
}
