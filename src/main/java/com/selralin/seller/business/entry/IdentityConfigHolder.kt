/*
 * Identity function that returns the given ViewState unchanged.
 */
package com.selralin.seller.business.entry

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityConfigHolder : (ViewState) -> ViewState {
    override fun invoke(holder: ViewState): ViewState = holder
}
