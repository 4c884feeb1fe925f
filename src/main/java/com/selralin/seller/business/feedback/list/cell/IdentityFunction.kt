/*
 * Maps a view state to itself, for use as a state mapper that changes nothing.
 */
package com.selralin.seller.business.feedback.list.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState>{
    public override operator fun invoke(state: ViewState): ViewState {
      return state
    }
}
