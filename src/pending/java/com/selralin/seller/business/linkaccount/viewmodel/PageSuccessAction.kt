/*
 * Reducer that marks the page successful and stores the response's data, which the fetch coroutine
 * has already checked is non-null.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse

internal class PageSuccessAction(private val response: BaseResponse<seller.GetShopCreatorData>) : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.PAGE_SUCCESS, shopCreatorData = response.data)
    }
}
