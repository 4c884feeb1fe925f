/*
 * Singleton function that builds a new AssemViewModelFactory on each call, so no instance is
 * shared between callers.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * Assem view model factory creator
 */
object AssemViewModelFactoryCreator : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
