/*
 * Singleton ViewState mapping that returns the same instance it receives.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import com.bytedance.assem.arch.viewModel.ViewState

object OfficialVerifyIdentityFunction : (ViewState) -> ViewState {

    override fun invoke(viewState: ViewState) = viewState
}
