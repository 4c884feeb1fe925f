/*
 * Returns the given ViewState unchanged; a singleton identity function over ViewState.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {
    public override fun `invoke`(p1: ViewState): ViewState = p1
}
