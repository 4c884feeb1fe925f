/*
 * A stateless singleton function object that builds a ViewModelHolder typed to
 * ConversationMetaState, so callers get no shared holder between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState
import kotlin.jvm.internal.Lambda

/**
 * Each call hands back a fresh holder for ConversationMetaState.
 */
object AssemMetaViewModelProvider : Lambda<ViewModelHolder<ConversationMetaState>>(0), () -> ViewModelHolder<ConversationMetaState> {
    override fun invoke(): ViewModelHolder<ConversationMetaState> =
        ViewModelHolder<ConversationMetaState>()
}
