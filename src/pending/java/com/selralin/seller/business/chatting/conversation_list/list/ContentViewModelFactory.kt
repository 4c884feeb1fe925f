/*
 * Creates a separate ViewModelHolder typed to ConversationListState each time it is invoked, with
 * no shared instance.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ContentViewModelFactory : () -> ViewModelHolder<ConversationListState> {
    override fun invoke(): ViewModelHolder<ConversationListState> = ViewModelHolder()
}
