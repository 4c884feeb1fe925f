/*
 * Selector that reads the status from a view state, for places that expect a function from state
 * to status.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.NewStatus
import com.bytedance.assem.arch.viewModel.ViewState

private object StatusPropertyGetter : Function1<ViewState, NewStatus> {
    override fun invoke(viewState: ViewState): NewStatus {
        return viewState.status
    }
}
