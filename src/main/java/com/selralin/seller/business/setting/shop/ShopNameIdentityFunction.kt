/*
 * Acts as an identity mapping that returns the given ViewState unchanged.
 */
package com.selralin.seller.business.setting.shop

import com.bytedance.assem.arch.viewModel.ViewState

object ShopNameIdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state
}
