/*
 * Produces a new AssemViewModelFactory on each invoke, so no factory instance is shared between
 * callers.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryCreator : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
