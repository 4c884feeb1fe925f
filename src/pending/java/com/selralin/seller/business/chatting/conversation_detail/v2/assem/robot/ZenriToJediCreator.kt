package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.ZenriTo

/**
 * Each invocation creates a new b_2 for ZenriTo with nothing retained.
 */
object ZenriToJediCreator : () -> b_2<ZenriTo> {
    override operator fun invoke(): b_2<ZenriTo> {
        return b_2()
    }
}
