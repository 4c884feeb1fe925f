/*
 * Identity mapping over ViewState: invoking it returns the given holder unchanged.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import com.bytedance.assem.arch.viewModel.ViewState

object Identity: (ViewState) -> ViewState {
    override fun invoke(holder: ViewState) = holder
}
