package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta.AssemMetaState
import kotlin.jvm.functions.Function0

/**
 * Each call yields a fresh, empty holder typed to AssemMetaState.
 */
object JediViewModelProvider : Function0<ViewModelHolder<AssemMetaState>> {
    override fun invoke(): ViewModelHolder<AssemMetaState> {
        return ViewModelHolder()
    }
}
