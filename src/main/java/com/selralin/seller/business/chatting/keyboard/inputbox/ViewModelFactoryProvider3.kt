/*
 * Each invoke constructs a fresh AssemViewModelFactory; the object itself holds no state.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider3 : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
