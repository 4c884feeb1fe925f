/*
 * Supplies a fresh ViewModelHolder<ConversationDetailState> per call through createBuilder, so
 * each consumer gets its own holder rather than one shared by this object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ViewModelBuilderV2Second : Function0<ViewModelHolder<ConversationDetailState>> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> = createBuilder()
    fun createBuilder(): ViewModelHolder<ConversationDetailState> = ViewModelHolder()
}
