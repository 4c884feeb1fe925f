/*
 * Supplies a new AssemViewModelFactory on each invocation, and because the singleton holds no
 * state, factories are never shared between callers.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return createViewModelFactory()
    }

    fun createViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
