/*
 * A single stateless function that hands back the view state it receives, unchanged.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityLambda : Function1<ViewState, ViewState> {

    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
