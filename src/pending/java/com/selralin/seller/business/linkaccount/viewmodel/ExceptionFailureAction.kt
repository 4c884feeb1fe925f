/*
 * Reducer that marks the page failed with code -1 and a generic exception message; other fields
 * stay unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object ExceptionFailureAction : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.PAGE_FAIL, error = ErrorDetail(-1, "exception error"))
    }
}
