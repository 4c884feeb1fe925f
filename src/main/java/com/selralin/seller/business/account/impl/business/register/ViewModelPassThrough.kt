/*
 * Behaves the same as ViewModelIdentity, returning the identical ViewState instance rather than a
 * copy.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Passes its argument through unchanged.
 */
object ViewModelPassThrough : (ViewState) -> ViewState {

    override fun invoke(identity: ViewState): ViewState {
        return identity
    }
}
