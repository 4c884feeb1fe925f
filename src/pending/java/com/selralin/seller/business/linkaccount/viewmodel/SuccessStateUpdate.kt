package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse

import seller.AppCommonData

// Sets the view state to success with the given response data
internal class SuccessStateUpdate(
    private val response: BaseResponse<AppCommonData>
) : (ViewState) -> ViewState {
    /**
     * Only the status and data change; any existing error info is kept as it was.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(
            status = BindStatus.SUCCESS,
            appCommonData = response.data
        )
}
