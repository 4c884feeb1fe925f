/*
 * Supplier that builds a new AssemViewModelFactory each time it is invoked; nothing is cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
