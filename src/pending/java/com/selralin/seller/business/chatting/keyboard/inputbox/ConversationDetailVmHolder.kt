package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.assem.ConversationDetailViewModel2

/**
 * Each call returns a new ViewModelHolder instance, so callers holding one never share it with another caller.
 */
object ConversationDetailVmHolder : () -> ViewModelHolder<ConversationDetailViewModel2> {
    override fun invoke(): ViewModelHolder<ConversationDetailViewModel2> = ViewModelHolder()
}
