/*
 * A stateless function that returns the given ViewState unchanged, exposed as one shared instance.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import com.bytedance.assem.arch.viewModel.ViewState

class IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }

    companion object {
        val instance = IdentityFunction()
    }
}
