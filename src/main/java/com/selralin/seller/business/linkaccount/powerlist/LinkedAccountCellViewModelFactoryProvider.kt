/*
 * Creates a fresh AssemViewModelFactory per call, the same behaviour as
 * LinkedAccountCellAssemFactoryProvider.
 */
package com.selralin.seller.business.linkaccount.powerlist

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object LinkedAccountCellViewModelFactoryProvider : Function0<AssemViewModelFactory>{

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
