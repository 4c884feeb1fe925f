/*
 * A single shared function that returns the ViewState it receives unchanged, for places that need
 * a state mapper.
 */
package com.selralin.seller.business.entry

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

object IdentityLambda : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
