package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.meta.ConversationDetailMeta

/**
 * Each call returns a new, empty holder for ConversationDetailMeta; no instance is shared.
 */
object MetaViewModelHolderB : Function0<ViewModelHolder<ConversationDetailMeta>> {
    override fun invoke(): ViewModelHolder<ConversationDetailMeta> {
        return ViewModelHolder<ConversationDetailMeta>()
    }
}
