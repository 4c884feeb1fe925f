/*
 * Singleton state mapper that hands back the view state it receives unchanged, for callers that
 * need no transformation.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.functions.Function1

private object IdentityFunction : Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
