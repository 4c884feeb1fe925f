/*
 * Reducer for a completed link: it sets the success status, clears any error and stores the given
 * link result.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class SuccessStatusAction(private val result: LinkResult) : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.SUCCESS, error = null, linkResult = result)
    }
}
