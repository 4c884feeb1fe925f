/*
 * A function object that returns the given view state unchanged.
 */
package com.selralin.seller.business.feed

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(p0: ViewState): ViewState = p0
}
