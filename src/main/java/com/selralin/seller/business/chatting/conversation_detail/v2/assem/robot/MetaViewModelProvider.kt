/*
 * A stateless singleton function that returns a new, unshared ViewModelHolder typed to
 * ConversationMetaState on each call, with no caching between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState
import kotlin.jvm.internal.Lambda

/**
 * New ConversationMetaState holder per call. The behaviour matches AssemMetaViewModelProvider.
 */
object MetaViewModelProvider : Lambda<ViewModelHolder<ConversationMetaState>>(0), () -> ViewModelHolder<ConversationMetaState> {
    override fun invoke(): ViewModelHolder<ConversationMetaState> = ViewModelHolder<ConversationMetaState>()
}
