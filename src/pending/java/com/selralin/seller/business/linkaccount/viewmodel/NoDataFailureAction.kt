/*
 * Reducer that marks the page failed with code -1 and a no-data message; other fields are kept.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object NoDataFailureAction : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.PAGE_FAIL, error = ErrorDetail(-1, "no data"))
    }
}
