package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta.AssemMetaState

/**
 * Creates a new, empty holder for the meta view model.
 */
object MetaJediViewModelHolderProvider : () -> ViewModelHolder<AssemMetaState> {
    override fun invoke(): ViewModelHolder<AssemMetaState> {
        // Each call returns a distinct holder, so separate callers never share meta state through
        // this object.
        return ViewModelHolder()
    }
}
