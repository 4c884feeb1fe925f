/*
 * Supplies a StateStore for ConversationDetailState, constructing a new one per call with its
 * no-argument constructor; nothing is held between calls.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Conversation detail store supplier
 */
object ConversationDetailStoreSupplier : () -> com.bytedance.assem.jedi_vm.viewModel.StateStore<ConversationDetailState> {
    override fun invoke(): com.bytedance.assem.jedi_vm.viewModel.StateStore<ConversationDetailState> = com.bytedance.assem.jedi_vm.viewModel.StateStore<ConversationDetailState>()
}
