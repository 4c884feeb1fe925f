/*
 * This stateless singleton builds a new AssemViewModelFactory on every call, so no factory
 * instance is reused.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryCreator2 : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
