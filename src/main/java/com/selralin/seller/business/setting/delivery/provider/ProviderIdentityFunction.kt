package com.selralin.seller.business.setting.delivery.provider

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Pass-through state mapper handed to the providers view model lazy loader.
 */
object ProviderIdentityFunction : (ViewState) -> ViewState {
    // Returns the given state unchanged
    override fun invoke(it: ViewState): ViewState = it
}
