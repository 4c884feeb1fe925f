/*
 * Reducer that switches the linked-account status to loading and leaves every other state field
 * unchanged.
 */
package com.selralin.seller.business.linkaccount

internal object LinkedAccountViewModelEClosure : Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(linkedAccountState: LinkedAccountState) = linkedAccountState.copy(
        status = ErrorDetail.LOADING
    )
}
