/*
 * Clears pendingVerify only; every other field of the state is kept.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object ResetStateReducer : (ViewState) -> ViewState {
    override fun invoke(current: ViewState): ViewState = current.copy(pendingVerify = null)
}
