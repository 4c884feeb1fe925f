/*
 * Maps a ViewState to itself, returning the argument unchanged as a Function1.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {
    override fun invoke(model: ViewState): ViewState {
        return model
    }
}
