/*
 * Creates a new, empty ViewModelHolder for ConversationDetailState each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

/**
 * Although this is a singleton object, it keeps no holder, so callers must not expect to get a
 * shared instance.
 */
object JediStateViewModelHolderProvider : Function0<ViewModelHolder<ConversationDetailState>> {
    /**
     * A new instance is built on every call.
     */
    fun createJediViewModel(): ViewModelHolder<ConversationDetailState> = ViewModelHolder()
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return createJediViewModel()
    }
}
