package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.meta.ConversationDetailMeta

object ViewModelStoreFactory : () -> ViewModelHolder<ConversationDetailMeta> {
    override fun invoke(): ViewModelHolder<ConversationDetailMeta> {
        // Returns a fresh, empty holder on every call; no instance is cached or shared between
        // callers.
        return ViewModelHolder()
    }
}
