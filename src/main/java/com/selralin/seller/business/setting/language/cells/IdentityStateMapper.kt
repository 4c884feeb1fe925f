/*
 * Maps a view state to itself, returning the same instance unchanged.
 */
package com.selralin.seller.business.setting.language.cells

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityStateMapper : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state
}
