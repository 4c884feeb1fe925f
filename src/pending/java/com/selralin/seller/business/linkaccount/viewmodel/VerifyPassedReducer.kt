/*
 * Handles a successful bind that returned data, choosing the next status from the resolved verify
 * status.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import seller.BindOrgAccountData

internal class VerifyPassedReducer(
    private val vm: NewOfficialAccountViewModel,
    private val data: BindOrgAccountData,
    private val authUrl: String?,
    private val state: ViewState
) : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState {
        // On "verify_passed" the status cache is cleared inside the reducer itself. The status
        // then becomes BIND_SUCCESS or BIND_AUTH depending on authUrl, the same choice
        // BindSuccessOrAuthReducer makes.
        if (vm.resolveVerifyStatus(data.verifyOrgAccountData) == "verify_passed") {
            vm.clearStatusCache()
            return s.copy(status = if (authUrl == null) BindStatus.BIND_SUCCESS else BindStatus.BIND_AUTH)
        }
        // Any other status gives VERIFY_ORG_SUCCESS with a new VerifyResult. resolveVerifyStatus
        // is called a second time here, and orgName comes from the captured state.
        return s.copy(
            status = BindStatus.VERIFY_ORG_SUCCESS,
            verifyResult = VerifyResult(
                verifyStatus = vm.resolveVerifyStatus(data.verifyOrgAccountData),
                orgName = state.verifyResult?.orgName,
                verifyOrgData = data.verifyOrgAccountData
            )
        )
    }
}
