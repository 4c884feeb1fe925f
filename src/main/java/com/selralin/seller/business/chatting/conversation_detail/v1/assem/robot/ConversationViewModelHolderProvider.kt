/*
 * Each invoke constructs a separate ViewModelHolder typed to ConversationDetailState from the
 * conversation_detail package; this singleton caches no holders.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ConversationViewModelHolderProvider:() -> ViewModelHolder<ConversationDetailState>{
    override fun invoke(): ViewModelHolder<ConversationDetailState> = ViewModelHolder()
}
