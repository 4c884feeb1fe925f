/*
 * Produces a blank ViewModelHolder for ConversationDetailState each time it is invoked as a
 * Function0.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object JediViewModelCreator : Function0<ViewModelHolder<ConversationDetailState>> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // No caching, so callers never receive the same holder twice.
        return ViewModelHolder()
    }

}
