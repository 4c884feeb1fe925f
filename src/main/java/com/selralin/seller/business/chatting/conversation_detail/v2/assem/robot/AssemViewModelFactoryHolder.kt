/*
 * Stateless singleton that constructs a new AssemViewModelFactory on every call, so callers never
 * receive a shared factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryHolder : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
