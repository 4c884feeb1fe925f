/*
 * Creates a fresh ViewModelHolder typed to ConversationDetailState each time it is invoked, so no
 * instance is kept or reused between invocations.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ConversationViewModelStoreFactory : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
