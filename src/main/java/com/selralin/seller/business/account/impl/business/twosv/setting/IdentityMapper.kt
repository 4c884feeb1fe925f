/*
 * Maps a view state to itself, returning the same instance unchanged.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
