/*
 * Maps a ViewState to itself, returning the same instance unchanged.
 */
package com.selralin.seller.business.chatting.search.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState = state
}
