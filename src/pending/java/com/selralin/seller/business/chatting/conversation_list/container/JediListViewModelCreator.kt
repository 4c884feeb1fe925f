/*
 * Creates a new ViewModelHolder typed for ConversationListContainerViewModel on every call;
 * nothing is cached in this object.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object JediListViewModelCreator : () -> ViewModelHolder<ConversationListContainerViewModel> {
    override operator fun invoke(): ViewModelHolder<ConversationListContainerViewModel> {
        return ViewModelHolder()
    }
}
