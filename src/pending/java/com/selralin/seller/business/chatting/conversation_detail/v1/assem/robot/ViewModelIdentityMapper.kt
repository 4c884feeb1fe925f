/*
 * Returns the given AssemViewModelState unchanged, as the same instance, wherever a state-mapping
 * function is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelState

object ViewModelIdentityMapper : Function1<AssemViewModelState, AssemViewModelState> {
    override fun invoke(it: AssemViewModelState): AssemViewModelState {
        return it
    }
}
