/*
 * Asks the server to skip the C2B trial period with an empty request. If verification is needed,
 * the private overload rebuilds the call carrying the ticket. A null result from
 * executeSuspendHandleIdv becomes a RuntimeException.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import idv.IdvDecisionResult as IdvResult
import linkaccount.ui.executeSuspendHandleIdv
import seller.SellerApiClient
import seller.SkipC2BTrialPeriodData

suspend fun OfficialAccountRepository.skipC2BTrialPeriod(): BaseResponse<SkipC2BTrialPeriodData> {
    val rawCall = apiClient.skipC2BTrialPeriod(
        SellerApiClient.SkipC2BTrialPeriodRequest()
    )

    // retries the request with the verification ticket when identity verification is required
    return rawCall.executeSuspendHandleIdv {
        // The receiver is the repository and the argument is an IdvResult, so this resolves to the
        // private overload, not to the suspend function itself.
        this.skipC2BTrialPeriod(it)
    } ?: throw RuntimeException()
}

private fun OfficialAccountRepository.skipC2BTrialPeriod(
    idvResult: IdvResult,
): Call<BaseResponse<SkipC2BTrialPeriodData>> {
    return apiClient.skipC2BTrialPeriod(
        SellerApiClient.SkipC2BTrialPeriodRequest(
            ticket = idvResult.ticket,
        )
    )
}
