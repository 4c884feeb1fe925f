/*
 * Produces a new AssemViewModelFactory on every call, exposed as a singleton no-argument function.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * 创建 AssemViewModelFactory
 */
object AssemViewModelFactoryCreator : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
