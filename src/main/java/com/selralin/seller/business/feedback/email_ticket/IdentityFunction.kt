/*
 * Returns the given ViewState unchanged, as a no-op state mapping.
 */
package com.selralin.seller.business.feedback.email_ticket

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
