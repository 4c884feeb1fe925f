/*
 * Hands out a new AssemViewModelFactory on every call, letting the factory be passed as a
 * no-argument function.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

internal object ViewModelFactoryProvider : () -> AssemViewModelFactory {
    fun createViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }

    override fun invoke(): AssemViewModelFactory = createViewModelFactory()
}
