/*
 * Returns the given view state itself, unchanged, as a mapping function.
 */
package com.selralin.seller.business.chatting.assign.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
