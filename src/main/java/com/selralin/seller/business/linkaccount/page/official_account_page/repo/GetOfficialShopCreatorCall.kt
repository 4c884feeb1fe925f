/*
 * Fetches the shop creator info for the official creator role through the repository's API client.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import orbu.state.CreatorRole
import kotlinx.coroutines.CoroutineScope
import network.NetworkUtils
import seller.GetShopCreatorData

/**
 * Get the official shop creator info
 * @return [GetShopCreatorData] official shop creator info
 */
class GetOfficialShopCreatorCall(
    private val repository: OfficialAccountRepository,
) : suspend (CoroutineScope) -> BaseResponse<GetShopCreatorData> {
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<GetShopCreatorData> {
        // Without a network connection the call throws instead of reaching the API, so callers
        // must handle the exception.
        if (NetworkUtils.isAvailable()) {
            // The role is sent as the value of CreatorRole.OFFICIAL, not as the enum itself.
            return NetworkUtils.await(
                repository.apiClient.getShopCreatorInfo(
                    role = CreatorRole.OFFICIAL.value
                )
            )
        } else {
            throw RuntimeException()
        }
    }
}
