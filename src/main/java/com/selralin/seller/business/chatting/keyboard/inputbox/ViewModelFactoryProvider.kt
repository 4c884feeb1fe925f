/*
 * Singleton function object that builds a new AssemViewModelFactory on every call instead of
 * sharing one instance.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory = createViewModelFactory()

    private fun createViewModelFactory() : AssemViewModelFactory = AssemViewModelFactory()
}
