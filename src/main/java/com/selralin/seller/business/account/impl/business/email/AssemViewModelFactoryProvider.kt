/*
 * Singleton supplier that constructs a fresh AssemViewModelFactory on every call.
 */
package com.selralin.seller.business.account.impl.business.email

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke() = AssemViewModelFactory()
}
