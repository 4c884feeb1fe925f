/*
 * Each call returns a new AssemViewModelFactory, and nothing is cached and no input is read.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * Provide AssemViewModelFactory.
 */
internal object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
