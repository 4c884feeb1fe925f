package com.selralin.seller.business.account.impl.business.register

import bb.ViewState

/**
 * Passes the view state through unchanged.
 */
object IdentityMapper : ((ViewState) -> ViewState) {

    override fun invoke(vs: ViewState): ViewState {
        return vs
    }
}
