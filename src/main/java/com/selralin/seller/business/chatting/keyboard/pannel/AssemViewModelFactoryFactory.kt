/*
 * Creates a new AssemViewModelFactory every time it is invoked; no instance is cached between
 * calls.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryFactory : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
