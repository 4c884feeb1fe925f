package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * Supplies a new AssemViewModelFactory each time it is invoked.
 */
object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    /**
     * Returns a fresh factory on every call, so no factory state is shared between the screens
     * that use it.
     */
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
