/*
 * A singleton supplier matching AssemViewModelFactoryHolder: each invoke builds a fresh
 * AssemViewModelFactory with the no-argument constructor, and nothing is kept between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    fun createFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }

    override fun invoke(): AssemViewModelFactory {
        return createFactory()
    }
}
