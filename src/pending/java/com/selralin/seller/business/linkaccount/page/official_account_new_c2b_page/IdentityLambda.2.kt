package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Returns the given view state unchanged where a state mapping is required.
 */
object IdentityLambda : Function1<ViewState, ViewState> {
    override fun invoke(viewState: ViewState): ViewState = viewState
}
