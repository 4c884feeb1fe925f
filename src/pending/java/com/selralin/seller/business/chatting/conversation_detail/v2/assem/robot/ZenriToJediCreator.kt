package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.ZenriTo

/**
 * Each invocation creates a new ViewModelHolder for ZenriTo with nothing retained.
 */
object ZenriToJediCreator : () -> ViewModelHolder<ZenriTo> {
    override operator fun invoke(): ViewModelHolder<ZenriTo> {
        return ViewModelHolder()
    }
}
