/*
 * Reducer that sets only the loading status; any previous error and link result are kept.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object LoadingStateAction : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.LOADING)
    }
}
