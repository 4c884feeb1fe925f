package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.assem.ConversationDetailViewModel2

/**
 * Creates a new ViewModelHolder each call, matching the other conversation detail holders.
 */
object ConversationDetailVmSupplier : () -> ViewModelHolder<ConversationDetailViewModel2> {
    override fun invoke(): ViewModelHolder<ConversationDetailViewModel2> = ViewModelHolder()
}
