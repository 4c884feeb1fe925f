/*
 * Creates a new ViewModelHolder typed for ConversationListViewModel from the list package on each
 * call, with no state kept in the object.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel

object JediViewModelCreator : () -> ViewModelHolder<ConversationListViewModel> {
    override operator fun invoke(): ViewModelHolder<ConversationListViewModel> {
        return ViewModelHolder()
    }
}
