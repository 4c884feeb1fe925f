/*
 * Returns each ViewState unchanged, serving as a no-op state mapper.
 */
package com.selralin.seller.business.view.cascade

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState) = viewState
}
