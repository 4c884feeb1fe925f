/*
 * Behaves like AssemViewModelFactoryProvider: each invoke constructs a new AssemViewModelFactory,
 * so callers never share an instance through it.
 */
package com.selralin.seller.business.account.impl.business.email

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProviderCopy : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
