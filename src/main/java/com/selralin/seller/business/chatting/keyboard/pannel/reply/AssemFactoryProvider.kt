/*
 * Exposes AssemViewModelFactory creation as a function value; each invoke builds a new factory
 * instead of reusing one.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemFactoryProvider : () -> AssemViewModelFactory {
    fun createAssemFactory(): AssemViewModelFactory = AssemViewModelFactory()
    override fun invoke(): AssemViewModelFactory = createAssemFactory()
}
