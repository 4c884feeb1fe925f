package com.selralin.seller.business.linkaccount.page.marketing_account_page

import state.ViewState
import kotlin.jvm.functions.Function1

/**
 * Selector that hands back the whole ViewState unchanged.
 */
object IdentityFunction : Function1<ViewState, ViewState> {
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
