/*
 * Constructs a new AssemViewModelFactory on every invoke, with createViewModelFactory doing the
 * construction and invoke only delegating to it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider2 : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory = createViewModelFactory()
    fun createViewModelFactory(): AssemViewModelFactory = AssemViewModelFactory()
}
