package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState
import kotlin.jvm.functions.Function0

/**
 * Each call yields a fresh, empty holder typed to ConversationMetaState.
 */
object JediViewModelProvider : Function0<ViewModelHolder<ConversationMetaState>> {
    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        return ViewModelHolder()
    }
}
