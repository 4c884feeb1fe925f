/*
 * Reducer that turns a failed response into a page failure, using code -1 for a missing code and
 * an empty string for a missing message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse

internal class ResponseFailureAction(private val response: BaseResponse<seller.GetShopCreatorData>) : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(status = LoadState.PAGE_FAIL, error = ErrorDetail(response.code ?: -1, response.message ?: ""))
    }
}
