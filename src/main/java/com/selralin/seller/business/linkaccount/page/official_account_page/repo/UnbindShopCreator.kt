/*
 * Unbinds a shop creator by oecId: it checks the network first, then sends the request and lets
 * executeSuspendHandleIdv redo it with a verification ticket when needed. A null outcome from that
 * helper surfaces as a RuntimeException.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import idv.IdvDecisionResult as IdvResult
import linkaccount.ui.executeSuspendHandleIdv
import network.NetworkUtils
import seller.SellerApiClient
import seller.UnbindShopCreatorData

suspend fun OfficialAccountRepository.unbindShopCreator(oecId: String): BaseResponse<UnbindShopCreatorData> {
    if (!NetworkUtils.isNetworkAvailable()) {
        throw RuntimeException()
    }

    val rawCall = apiClient.unbindShopCreator(SellerApiClient.UnbindShopCreatorRequest(oecId = oecId))

    // retries the request with the verification ticket when identity verification is required
    return rawCall.executeSuspendHandleIdv {
        // The same oecId is reused so the retried request targets the creator from the first
        // attempt.
        this.unbindShopCreator(oecId, it)
    } ?: throw RuntimeException()
}

/**
 * Builds a fresh Call each time, since a retry needs its own call that now carries the ticket.
 */
private fun OfficialAccountRepository.unbindShopCreator(
    oecId: String,
    idvResult: IdvResult,
): Call<BaseResponse<UnbindShopCreatorData>> {
    return apiClient.unbindShopCreator(
        SellerApiClient.UnbindShopCreatorRequest(
            oecId = oecId,
            ticket = idvResult.ticket,
        )
    )
}
