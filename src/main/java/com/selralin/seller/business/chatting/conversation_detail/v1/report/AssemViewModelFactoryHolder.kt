/*
 * Hands out an AssemViewModelFactory through the getter or by invocation, and each call constructs
 * a fresh instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryHolder : () -> AssemViewModelFactory {
    fun getViewModelFactory(): AssemViewModelFactory = AssemViewModelFactory()

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
