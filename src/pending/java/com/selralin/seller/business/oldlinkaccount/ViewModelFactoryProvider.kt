/*
 * Supplies an AssemViewModelFactory on demand; each invoke or createViewModelFactory call
 * constructs a new factory, so no two calls share one.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider: Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return createViewModelFactory()
    }

    fun createViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
