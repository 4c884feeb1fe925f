/*
 * Returns any ViewState unchanged, usable wherever a state-mapping function is required.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(p1: ViewState): ViewState = p1
}
