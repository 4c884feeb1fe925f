/*
 * Identity mapping over ViewState, where each call returns its argument as the same instance.
 */
package com.selralin.seller.business.home.ui

import com.bytedance.assem.arch.viewModel.ViewState

object PassThroughMapper : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
