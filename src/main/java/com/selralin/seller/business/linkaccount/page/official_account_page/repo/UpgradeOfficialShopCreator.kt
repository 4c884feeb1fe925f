/*
 * Awaits the upgrade request after an offline check. The oecId argument fills the request's
 * creatorName field, and a null newShopCreatorName is passed through unchanged as newShopName.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import network.NetworkUtils
import seller.SellerApiClient

// 调用升级业务号接口
suspend fun OfficialAccountRepository.upgradeOfficialShopCreator(
    oecId: String, newShopCreatorName: String?,
): BaseResponse<Any> {
    if (!NetworkUtils.isNetworkAvailable()) {
        throw RuntimeException()
    }

    return NetworkUtils.await(
        apiClient.upgradeOfficialShopCreator(
            SellerApiClient.UpgradeOfficialShopCreatorRequest(
                creatorName = oecId, newShopName = newShopCreatorName
            )
        )
    )
}
