/*
 * Passes any ViewState through unchanged, returning the same instance it receives.
 */
package com.selralin.seller.business.message.cell

import kotlin.jvm.functions.Function1
import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {
    public override operator fun invoke(state: ViewState): ViewState {
        return state
    }
}
