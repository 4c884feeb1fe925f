/*
 * Singleton function object; calling it yields a view model factory.
 */
package com.selralin.seller.business.linkaccount

/**
 * Provides a new AssemViewModelFactory
 */
object AssemViewModelFactoryProvider : () -> com.bytedance.assem.arch.viewModel.AssemViewModelFactory {
    override fun invoke(): com.bytedance.assem.arch.viewModel.AssemViewModelFactory {
        // A new instance is made on each call, and nothing is cached.
        return com.bytedance.assem.arch.viewModel.AssemViewModelFactory()
    }
}
