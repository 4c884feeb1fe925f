/*
 * Creates a new, empty ViewModelHolder for ConversationDetailState on each call, so separate calls
 * never share a holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ReportActivityViewModelProvider : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
