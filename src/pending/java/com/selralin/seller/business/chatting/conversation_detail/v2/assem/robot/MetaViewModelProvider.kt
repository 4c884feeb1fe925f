package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta.AssemMetaState
import kotlin.jvm.internal.Lambda

/**
 * New AssemMetaState holder per call. The behaviour matches AssemMetaViewModelProvider.
 */
object MetaViewModelProvider : Lambda<ViewModelHolder<AssemMetaState>>(0), () -> ViewModelHolder<AssemMetaState> {
    override fun invoke(): ViewModelHolder<AssemMetaState> = ViewModelHolder<AssemMetaState>()
}
