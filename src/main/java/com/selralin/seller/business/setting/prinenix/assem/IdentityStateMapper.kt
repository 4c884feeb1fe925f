/*
 * Returns the view state unchanged, serving as a pass-through state mapping function.
 */
package com.selralin.seller.business.setting.prinenix.assem

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityStateMapper : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state
}
