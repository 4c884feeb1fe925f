/*
 * Supplies holders for conversation-detail state as a no-argument function; each invoke builds a
 * new ViewModelHolder, so callers never share one instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

object JediViewModelProvider : Function0<ViewModelHolder<ConversationDetailState>> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return createJediViewModel()
    }

    fun createJediViewModel(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
