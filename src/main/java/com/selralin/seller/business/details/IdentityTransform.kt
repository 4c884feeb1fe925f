/*
 * Returns any view state as it is, wherever a ViewState-to-ViewState function is expected.
 */
package com.selralin.seller.business.details

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityTransform : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state
}
