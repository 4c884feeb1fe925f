/*
 * Creates a new ViewModelHolder for ConversationMetaState on every invocation; the object caches
 * nothing between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

object ViewModelStoreFactory : () -> ViewModelHolder<ConversationMetaState> {
    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        return ViewModelHolder()
    }
}
