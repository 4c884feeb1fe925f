/*
 * A state mapper that returns the same ViewState instance it receives.
 */
package com.selralin.seller.business.feedback.suggestion

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
