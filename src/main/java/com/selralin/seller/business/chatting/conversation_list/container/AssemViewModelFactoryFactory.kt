/*
 * Returns a fresh AssemViewModelFactory each time it is invoked, keeping no state between calls.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryFactory : () -> AssemViewModelFactory {
    override operator fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
