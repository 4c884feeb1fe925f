/*
 * Creates a fresh AssemViewModelFactory on every call; no instance is cached or shared between
 * callers.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
