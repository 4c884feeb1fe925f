package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.assem.ConversationDetailViewModel2

/**
 * Returns a new ViewModelHolder per call; behaves the same as ConversationDetailVmHolder and
 * ConversationDetailVmSupplier.
 */
object ConversationDetailVmProvider : () -> ViewModelHolder<ConversationDetailViewModel2> {
    override fun invoke(): ViewModelHolder<ConversationDetailViewModel2> = ViewModelHolder()
}
