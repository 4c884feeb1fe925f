/*
 * Loads shop creator data for OfficialAccountViewModel and writes the outcome into its state
 * through four copy helpers. Success with data stores the data with PAGE_SUCCESS. Success without
 * data, a failing code, and a thrown exception each set PAGE_FAIL with a LinkAccountError.
 * Exceptions are logged and turned into failure state rather than rethrown.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.vm

import app.compat.CompatHelper
import com.bytedance.janus.mobile.BaseResponse
import official.state.LinkAccountError
import official.state.VerifyStatus as LoadStatus
import official.state.OfficialAccountState
import seller.GetShopCreatorData

internal suspend fun OfficialAccountViewModel.fetchAccountDataRequest() {
    try {
        val resp = repositoryHolder.get().getShopCreators()
        val resultData = resp.data
        // A null code fails this check: code 0 succeeds, while null or 5 both go to
        // applyResponseError.
        val isSuccess = resp.code != null && resp.code == 0

        if (isSuccess) {
            if (resultData != null) {
                setState {
                    applySuccess(resp, this)
                }
            } else {
                setState { applyNoData(this) }
            }
        } else {
            setState { applyResponseError(resp, this) }
        }
    } catch (e: Exception) {
        CompatHelper.logPlain("OfficialAccountViewModel", "exception " + e.toString())
        setState { applyException(this) }
    }
}

private fun applySuccess(
    resp: BaseResponse<GetShopCreatorData>,
    state: OfficialAccountState
): OfficialAccountState = state.copy(
    status = LoadStatus.PAGE_SUCCESS,
    officialShopCreatorData = resp.data,
)

private fun applyNoData(state: OfficialAccountState): OfficialAccountState = state.copy(
    status = LoadStatus.PAGE_FAIL,
    error = LinkAccountError(-1, "no data"),
)

/**
 * Falls back to -1 and an empty message when the response leaves either field null.
 */
private fun applyResponseError(
    resp: BaseResponse<GetShopCreatorData>,
    state: OfficialAccountState
): OfficialAccountState = state.copy(
    status = LoadStatus.PAGE_FAIL,
    error = LinkAccountError(resp.code ?: -1, resp.message ?: ""),
)

private fun applyException(state: OfficialAccountState): OfficialAccountState = state.copy(
    status = LoadStatus.PAGE_FAIL,
    error = LinkAccountError(-1, "exception error"),
)
