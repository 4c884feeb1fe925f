/*
 * Creates a fresh AssemViewModelFactory on each call rather than reusing one instance.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
