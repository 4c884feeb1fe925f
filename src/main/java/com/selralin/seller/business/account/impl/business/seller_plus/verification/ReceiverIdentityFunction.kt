/*
 * Passes a ViewState through untouched, behaving the same as IdentityFunction.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import com.bytedance.assem.arch.viewModel.ViewState

object ReceiverIdentityFunction : (ViewState) -> ViewState {
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
