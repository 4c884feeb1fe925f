/*
 * Throws a RuntimeException when no network is available; otherwise sends creatorName in a
 * VerifyOrgAccountRequest and awaits the server's response.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import network.NetworkUtils
import seller.SellerApiClient
import seller.VerifyOrgAccountData

// 校验主体账号是否符合规范
suspend fun OfficialAccountRepository.verifyOrgAccount(creatorName: String): BaseResponse<VerifyOrgAccountData> {
    if (!NetworkUtils.isNetworkAvailable()) {
        throw RuntimeException()
    }

    return NetworkUtils.await(
        apiClient.verifyOrgAccount(SellerApiClient.VerifyOrgAccountRequest(creatorName))
    )
}
