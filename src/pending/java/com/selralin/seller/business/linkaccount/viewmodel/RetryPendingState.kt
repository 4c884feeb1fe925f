/*
 * Reducer that sets PAGE_PENDING and stores the given response's data as shopCreator, keeping all
 * other fields.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.GetShopCreatorData

internal class RetryPendingState(
    private val response: BaseResponse<GetShopCreatorData>
) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(status = BindStatus.PAGE_PENDING, shopCreator = response.data)
}
