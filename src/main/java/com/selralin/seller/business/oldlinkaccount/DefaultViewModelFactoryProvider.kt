/*
 * Returns a new AssemViewModelFactory on every call, so factory creation can be handed to callers
 * as a no-argument function.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

internal object DefaultViewModelFactoryProvider : () -> AssemViewModelFactory {
    fun createViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }

    override fun invoke(): AssemViewModelFactory = createViewModelFactory()
}
