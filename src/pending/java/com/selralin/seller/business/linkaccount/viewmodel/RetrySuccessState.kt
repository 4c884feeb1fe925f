/*
 * Reducer that sets PAGE_SUCCESS and stores the response's data as shopCreator, which is null if
 * the response had none.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.GetShopCreatorData

internal class RetrySuccessState(
    private val response: BaseResponse<GetShopCreatorData>
) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(status = BindStatus.PAGE_SUCCESS, shopCreator = response.data)
}
