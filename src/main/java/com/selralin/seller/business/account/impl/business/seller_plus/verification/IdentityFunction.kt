/*
 * Returns the ViewState it receives unchanged, as a singleton function object.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
