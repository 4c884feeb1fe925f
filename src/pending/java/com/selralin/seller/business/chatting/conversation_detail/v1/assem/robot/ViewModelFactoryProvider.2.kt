/*
 * Creates a new AssemViewModelFactory on every call, and the object holds no state of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

public object ViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
