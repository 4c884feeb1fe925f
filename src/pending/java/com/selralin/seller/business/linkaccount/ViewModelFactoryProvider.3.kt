/*
 * Singleton function object that produces a view model factory on each call.
 */
package com.selralin.seller.business.linkaccount

/**
 * Provides a new AssemViewModelFactory
 */
object ViewModelFactoryProvider : () -> com.bytedance.assem.arch.viewModel.AssemViewModelFactory {
    override fun invoke(): com.bytedance.assem.arch.viewModel.AssemViewModelFactory {
        // A fresh instance is made on every invocation, and none is cached.
        return com.bytedance.assem.arch.viewModel.AssemViewModelFactory()
    }
}
