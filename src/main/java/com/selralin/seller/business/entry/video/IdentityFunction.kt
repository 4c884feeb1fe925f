/*
 * Passes a ViewState through unchanged and returns the same instance it receives.
 */
package com.selralin.seller.business.entry.video

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(holder: ViewState): ViewState = holder
}
