/*
 * Reducer turning an error response into PAGE_FAIL, copying its code and message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.GetShopCreatorData

internal class RetryResponseFailState(
    private val response: BaseResponse<GetShopCreatorData>
) : (ViewState) -> ViewState {
    /**
     * A null code becomes -1 and a null message an empty string, so code 7 with no message gives
     * ErrorInfo(7, "").
     */
    override fun invoke(state: ViewState): ViewState =
        state.copy(
            status = BindStatus.PAGE_FAIL,
            error = ErrorInfo(
                code = response.code ?: -1,
                message = response.message ?: ""
            )
        )
}
