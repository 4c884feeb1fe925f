/*
 * Stateless object. Each invoke constructs a new AssemViewModelFactory, so callers never share a
 * factory instance through it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider4 : Function0<AssemViewModelFactory> {

    fun getViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }

    override fun invoke(): AssemViewModelFactory {
        return getViewModelFactory()
    }
}
