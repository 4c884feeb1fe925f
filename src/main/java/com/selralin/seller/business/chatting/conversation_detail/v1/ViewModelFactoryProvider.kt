/*
 * Creates a new AssemViewModelFactory on every invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * The object is a singleton but caches nothing, so two calls yield two distinct factories.
 */
object ViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    fun createViewModelFactory(): AssemViewModelFactory = AssemViewModelFactory()
    override fun invoke(): AssemViewModelFactory {
        return createViewModelFactory()
    }
}
