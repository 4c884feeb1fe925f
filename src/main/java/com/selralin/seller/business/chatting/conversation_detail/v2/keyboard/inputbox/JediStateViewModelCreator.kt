/*
 * Creates empty ViewModelHolder objects for ConversationDetailState whenever a Function0 producer
 * is required.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object JediStateViewModelCreator : Function0<ViewModelHolder<ConversationDetailState>> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // A separate holder comes back on each call, with nothing shared.
        return ViewModelHolder()
    }

}
