package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.assem.ConversationDetailViewModel2

/**
 * Returns a new b_2 per call; behaves the same as ConversationDetailVmHolder and
 * ConversationDetailVmSupplier.
 */
object ConversationDetailVmProvider : () -> b_2<ConversationDetailViewModel2> {
    override fun invoke(): b_2<ConversationDetailViewModel2> = b_2()
}
