/*
 * Checks whether a creator account's capability is usable for the given role: it throws a
 * RuntimeException when offline, otherwise awaits the request in which oecId is sent as openId.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import network.NetworkUtils
import orbu.state.CreatorRole
import seller.SellerApiClient
import seller.VerifyCreatorAvailabilityData

/**
 * 校验号能力是否可用
 */
suspend fun OfficialAccountRepository.verifyCreatorAvailability(
    oecId: String, creatorRole: CreatorRole
): BaseResponse<VerifyCreatorAvailabilityData> {
    if (!NetworkUtils.isNetworkAvailable()) {
        throw RuntimeException()
    }

    return NetworkUtils.await(
        apiClient.verifyCreatorAvailability(
            SellerApiClient.VerifyCreatorAvailabilityRequest(
                openId = oecId, role = creatorRole
            )
        )
    )
}
