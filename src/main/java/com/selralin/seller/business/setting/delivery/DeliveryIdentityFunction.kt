package com.selralin.seller.business.setting.delivery

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Pass-through state mapper handed to the view model lazy loader.
 */
object DeliveryIdentityFunction : (ViewState) -> ViewState {
    // Returns the given state unchanged
    override fun invoke(it: ViewState): ViewState = it
}
