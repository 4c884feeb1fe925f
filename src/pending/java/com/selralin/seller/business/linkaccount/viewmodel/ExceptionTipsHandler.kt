/*
 * Receives the exception tips of a failed verify response and forwards them with the response
 * code, passing null in place of the message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.VerifyOrgAccountData
import seller.data.RichText

class ExceptionTipsHandler(
    private val model: NewOfficialAccountViewModel,
    private val response: BaseResponse<VerifyOrgAccountData>
) : Function1<List<RichText>, Unit> {
    override fun invoke(list: List<RichText>) {
        this.model.postResultAndSetState(response.code, null, list)
    }
}
