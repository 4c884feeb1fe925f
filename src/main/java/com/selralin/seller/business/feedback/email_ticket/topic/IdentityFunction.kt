/*
 * A singleton one-argument function that hands back the ViewState it receives as the same
 * reference, without copying or changing it.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object IdentityFunction : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState = state
}
