/*
 * Returns a copy of the state with errorDetail set to SUCCESS, leaving other fields untouched.
 */
package com.selralin.seller.business.linkaccount

internal object SuccessStateReducer : Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(state: LinkedAccountState): LinkedAccountState {
        return state.copy(errorDetail = ErrorDetail.SUCCESS)
    }
}
