/*
 * Builds the BONDED state from a bind response that came back with data. It derives a fresh
 * VerifyResult from the returned verify data, but takes orgName from the state captured when the
 * reducer was built, not from the state passed to invoke.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.BindOrgAccountData

internal class BondedReducer(
    private val vm: NewOfficialAccountViewModel,
    private val data: BindOrgAccountData,
    private val state: ViewState,
    private val resp: BaseResponse<BindOrgAccountData>
) : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState {
        val verifyResult = VerifyResult(
            verifyStatus = vm.resolveVerifyStatus(data.verifyOrgAccountData),
            orgName = state.verifyResult?.orgName,
            verifyOrgData = data.verifyOrgAccountData
        )
        return s.copy(
            status = BindStatus.BONDED,
            error = ErrorInfo(
                0,
                resp.message ?: "",
                null,
                data.verifyOrgAccountData?.accountInfo
            ),
            verifyResult = verifyResult
        )
    }
}
