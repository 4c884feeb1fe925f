/*
 * Identity state mapper that returns the received ViewState object itself.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import com.bytedance.assem.arch.viewModel.ViewState

object ConfigIdentityMapper : (ViewState) -> ViewState {

    override fun invoke(vs: ViewState): ViewState {
        return vs
    }
}
