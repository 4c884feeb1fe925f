package com.selralin.seller.business.account.impl.business.info_input.phone

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Returns the state unchanged.
 */
object IdentityMapper : (ViewState) -> ViewState {

    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
