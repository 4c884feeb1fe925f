/*
 * Identity state creator: a singleton function that returns the very ViewState instance it
 * receives.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import com.bytedance.assem.arch.viewModel.ViewState

object LoginViewModelStateCreator : (ViewState) -> ViewState  {
    override fun invoke(it: ViewState): ViewState {
        return it
    }
}
