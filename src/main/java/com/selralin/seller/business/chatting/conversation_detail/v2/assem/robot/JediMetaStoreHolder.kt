/*
 * Stateless singleton usable as a factory of ConversationMetaState holders; it caches nothing, so
 * holders from separate calls are distinct objects.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

/**
 * Each call yields a fresh, empty ConversationMetaState holder.
 */
object JediMetaStoreHolder : () -> ViewModelHolder<ConversationMetaState> {

    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        return ViewModelHolder()
    }
}
