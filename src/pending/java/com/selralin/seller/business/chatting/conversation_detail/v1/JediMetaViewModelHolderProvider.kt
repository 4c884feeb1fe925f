package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.meta.ConversationDetailMeta

object JediMetaViewModelHolderProvider : Function0<ViewModelHolder<ConversationDetailMeta>> {
    /**
     * Each call yields a fresh, empty holder for ConversationDetailMeta; callers must not expect a
     * shared instance.
     */
    fun createJediViewModel(): ViewModelHolder<ConversationDetailMeta> = ViewModelHolder()
    override fun invoke(): ViewModelHolder<ConversationDetailMeta> {
        return createJediViewModel()
    }
}
