/*
 * Reducer that marks the page successful with the given shop creator data; the error and other
 * fields stay unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class SuccessDataAction(private val data: seller.GetShopCreatorData) : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.PAGE_SUCCESS, shopCreatorData = data)
    }
}
