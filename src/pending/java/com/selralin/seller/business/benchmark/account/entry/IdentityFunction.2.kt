/*
 * A single shared function object that returns the ViewState it is given, unchanged.
 */
package com.selralin.seller.business.benchmark.account.entry

import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Lambda<ViewState>(1), (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
