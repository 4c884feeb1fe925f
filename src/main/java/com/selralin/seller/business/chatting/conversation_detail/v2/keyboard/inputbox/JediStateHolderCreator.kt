/*
 * Supplies empty ViewModelHolder instances for ConversationDetailState through the Function0
 * interface.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object JediStateHolderCreator : Function0<ViewModelHolder<ConversationDetailState>> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // Every invoke makes a new holder, and none is reused.
        return ViewModelHolder()
    }

}
