/*
 * Creates a new AssemViewModelFactory on every call to getFactory or invoke; the singleton keeps
 * no instance of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    fun getFactory(): AssemViewModelFactory = AssemViewModelFactory()

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
