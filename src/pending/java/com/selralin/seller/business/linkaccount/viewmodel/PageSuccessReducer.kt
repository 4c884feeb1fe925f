/*
 * Records that the page data loaded by storing the creator data and setting PAGE_SUCCESS, leaving
 * the error field untouched.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import seller.GetShopCreatorData

internal class PageSuccessReducer(private val creatorData: GetShopCreatorData) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            status = BindStatus.PAGE_SUCCESS,
            creator = creatorData,
        )
    }
}
