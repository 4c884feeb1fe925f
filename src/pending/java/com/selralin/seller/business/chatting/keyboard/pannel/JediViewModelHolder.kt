/*
 * Creates a fresh default JediViewModelConfig typed to ConversationDetailState each time it is
 * invoked; nothing is cached between calls.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelConfig
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelHolder : () -> JediViewModelConfig<ConversationDetailState> {
    override fun invoke(): JediViewModelConfig<ConversationDetailState> = JediViewModelConfig()
}
