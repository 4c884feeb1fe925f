/*
 * Supplies a new AssemViewModelFactory on every call; the singleton object holds no state of its
 * own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProviderAlt : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
