/*
 * Marks the org lookup as successful with an empty, non-null account list and clears any previous
 * error.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object GetOrgEmptyReducer : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            status = BindStatus.GET_ORG_SUCCESS,
            error = null,
            orgAccounts = emptyList(),
        )
    }
}
