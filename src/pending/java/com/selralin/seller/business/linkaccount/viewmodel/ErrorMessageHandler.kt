/*
 * Used by the verify continuation as the fallback for a nonzero response without exception tips;
 * it forwards that response's code and message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.VerifyOrgAccountData

class ErrorMessageHandler(
    private val model: NewOfficialAccountViewModel,
    private val response: BaseResponse<VerifyOrgAccountData>
) : Function0<Unit> {
    override fun invoke() {
        this.model.postResultAndSetState(response.code, response.message)
    }
}
