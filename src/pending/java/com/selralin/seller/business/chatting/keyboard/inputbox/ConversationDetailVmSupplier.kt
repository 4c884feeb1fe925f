package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.assem.ConversationDetailViewModel2

/**
 * Creates a new b_2 each call, matching the other conversation detail holders.
 */
object ConversationDetailVmSupplier : () -> b_2<ConversationDetailViewModel2> {
    override fun invoke(): b_2<ConversationDetailViewModel2> = b_2()
}
