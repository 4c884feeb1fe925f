/*
 * Returns the view state it is given, unchanged, for callers that need a state mapping but do not
 * want any change.
 */
package com.selralin.seller.business.message.cell

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
