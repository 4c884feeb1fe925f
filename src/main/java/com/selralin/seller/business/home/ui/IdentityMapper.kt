/*
 * Maps a ViewState to itself, returning the very same instance unchanged.
 */
package com.selralin.seller.business.home.ui

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
