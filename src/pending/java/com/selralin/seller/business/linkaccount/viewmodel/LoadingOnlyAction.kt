/*
 * Reducer that enters the loading status and clears both any previous error and any link result.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object LoadingOnlyAction : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.LOADING, error = null, linkResult = null)
    }
}
