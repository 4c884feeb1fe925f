package com.selralin.seller.business.account.impl.business.twosv.setting

import state.ViewState

/**
 * Returns the state unchanged, for places that require a mapper.
 */
object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
