/*
 * Hands back the given ViewState unchanged, for callers that want a ViewState-to-ViewState
 * function.
 */
package com.selralin.seller.view

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(input: ViewState): ViewState {
        return input
    }

}
