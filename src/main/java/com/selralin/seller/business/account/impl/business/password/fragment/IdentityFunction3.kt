package com.selralin.seller.business.account.impl.business.password.fragment

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * A no-op Function1 that returns its ViewState argument without changes.
 */
object IdentityFunction3: Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
