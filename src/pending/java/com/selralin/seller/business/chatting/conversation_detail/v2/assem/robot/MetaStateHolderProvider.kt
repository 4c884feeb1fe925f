package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta.AssemMetaState

/**
 * Provide ViewModelHolder<AssemMetaState>.
 */
internal object MetaStateHolderProvider : () -> ViewModelHolder<AssemMetaState> {

    /**
     * Each call returns a new, empty holder, so no state carries over between callers.
     */
    override fun invoke(): ViewModelHolder<AssemMetaState> {
        return ViewModelHolder()
    }
}
