/*
 * Returns a new AssemViewModelFactory on every invocation; the object itself holds no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryCreator : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
