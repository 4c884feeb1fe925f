/*
 * Identity mapping over ViewState: the result is the input state, same reference, unchanged.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityTransform : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
