package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta.AssemMetaState

/**
 * 对应 AssemMeta 的 ViewModel
 */
object AssemMetaJediViewModelProvider : () -> ViewModelHolder<AssemMetaState> {
    /**
     * Every call returns a new, empty holder, so callers must keep the instance they get.
     */
    override fun invoke(): ViewModelHolder<AssemMetaState> {
        // 创建 ViewModelHolder
        return ViewModelHolder()
    }
}
