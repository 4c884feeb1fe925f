/*
 * Returns the ViewState it receives unchanged, as a reusable function object.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import com.bytedance.assem.arch.viewModel.ViewState

internal object IdentityFunction : (ViewState) -> ViewState {

    override fun invoke(holder: ViewState) = holder
}
