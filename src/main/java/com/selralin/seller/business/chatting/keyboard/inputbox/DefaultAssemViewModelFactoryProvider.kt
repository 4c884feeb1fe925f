/*
 * Singleton function that creates a fresh AssemViewModelFactory whenever it is invoked, so callers
 * never share one.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * Default assem view model factory provider
 */
object DefaultAssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
