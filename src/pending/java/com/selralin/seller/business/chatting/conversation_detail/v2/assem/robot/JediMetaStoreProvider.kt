package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta.AssemMetaState

/**
 * Each call yields a fresh, empty holder for AssemMetaState.
 */
object JediMetaStoreProvider : () -> ViewModelHolder<AssemMetaState> {

    override fun invoke(): ViewModelHolder<AssemMetaState> {
        return ViewModelHolder()
    }
}
