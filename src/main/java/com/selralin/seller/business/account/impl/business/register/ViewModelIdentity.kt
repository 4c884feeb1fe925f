/*
 * Identity function over ViewState: invoke returns its argument unchanged, exactly like
 * ViewModelPassThrough.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.arch.viewModel.ViewState

object ViewModelIdentity : (ViewState) -> ViewState {

    override fun invoke(identity: ViewState): ViewState {
        return identity
    }
}
