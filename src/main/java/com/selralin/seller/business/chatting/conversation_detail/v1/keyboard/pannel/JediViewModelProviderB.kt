/*
 * Singleton supplier that creates a separate ViewModelHolder for ConversationDetailState on each
 * invocation, with no caching.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

object JediViewModelProviderB : Function0<ViewModelHolder<ConversationDetailState>> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
