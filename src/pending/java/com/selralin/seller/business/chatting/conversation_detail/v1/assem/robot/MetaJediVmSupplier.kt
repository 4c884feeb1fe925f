package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.meta.ConversationDetailMeta

/**
 * 构建 ConversationDetailMeta 的 ViewModelHolder.
 */
object MetaJediVmSupplier : () -> ViewModelHolder<ConversationDetailMeta> {
    /**
     * Each call returns a new, empty holder typed to ConversationDetailMeta.
     */
    override fun invoke() = ViewModelHolder<ConversationDetailMeta>()
}
