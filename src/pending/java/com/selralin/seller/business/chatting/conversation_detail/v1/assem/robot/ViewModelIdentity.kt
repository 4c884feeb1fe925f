/*
 * This stateless Function1 returns the AssemViewModelBase it receives, unchanged and as the same
 * instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelBase

object ViewModelIdentity : Function1<AssemViewModelBase, AssemViewModelBase> {
    override fun invoke(vm: AssemViewModelBase): AssemViewModelBase {
        return vm
    }
}
