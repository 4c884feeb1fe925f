package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.assem.ConversationDetailViewModel2

/**
 * Each call returns a new b_2 instance, so callers holding one never share it with another caller.
 */
object ConversationDetailVmHolder : () -> b_2<ConversationDetailViewModel2> {
    override fun invoke(): b_2<ConversationDetailViewModel2> = b_2()
}
