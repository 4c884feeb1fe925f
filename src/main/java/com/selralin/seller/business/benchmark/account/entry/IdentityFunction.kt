/*
 * Stateless function that returns the ViewState it receives, with no copy or change.
 */
package com.selralin.seller.business.benchmark.account.entry

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.functions.Function1

object IdentityFunction : Function1<ViewState, ViewState> {

    override fun invoke(state: ViewState): ViewState = state
}
