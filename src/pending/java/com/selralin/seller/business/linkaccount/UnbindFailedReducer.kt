/*
 * Reducer for an unbind response with a null or nonzero code: it sets the status failed and leaves
 * the error unchanged.
 */
package com.selralin.seller.business.linkaccount

internal object UnbindFailedReducer : Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(linkedAccountState: LinkedAccountState) = linkedAccountState.copy(
        status = ErrorDetail.FAIL,
    )
}
