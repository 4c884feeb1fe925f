package com.selralin.seller.business.details

import uistate.ViewState

object IdentityTransform : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state
}
