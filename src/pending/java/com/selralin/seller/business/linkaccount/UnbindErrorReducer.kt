/*
 * Reducer for an unbind call that threw: it sets the status to failed and leaves the error field
 * as it was.
 */
package com.selralin.seller.business.linkaccount

internal object UnbindErrorReducer : Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(linkedAccountState: LinkedAccountState) = linkedAccountState.copy(
        status = ErrorDetail.FAIL,
    )
}
