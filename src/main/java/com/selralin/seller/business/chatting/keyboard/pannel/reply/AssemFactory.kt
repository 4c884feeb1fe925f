/*
 * Supplies an Assem view model factory as a no-argument function; every invoke constructs a fresh
 * AssemViewModelFactory.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemFactory : () -> AssemViewModelFactory {
    fun createAssemFactoryLive(): AssemViewModelFactory = AssemViewModelFactory()
    override fun invoke(): AssemViewModelFactory = createAssemFactoryLive()
}
