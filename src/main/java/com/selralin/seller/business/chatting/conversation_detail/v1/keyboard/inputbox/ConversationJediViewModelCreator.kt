/*
 * Each invoke creates a new, empty ViewModelHolder typed for ConversationDetailState, so callers
 * never share a holder through this object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

object ConversationJediViewModelCreator : Function0<ViewModelHolder<ConversationDetailState>> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
