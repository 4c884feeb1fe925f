/*
 * Builds a bind request from the token, creator name and new shop name given at construction. It
 * sends the request through the repository's API client only when the network is available and
 * returns the raw response.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import kotlinx.coroutines.CoroutineScope
import network.NetworkUtils
import seller.BindOrgAccountData
import seller.SellerApiClient

/**
 * Binds an org account
 * @return [BindOrgAccountData] Bind account info
 */
class BindOrgAccountCall(
    private val repository: OfficialAccountRepository,
    private val bindToken: String?,
    private val creatorName: String?,
    private val newShopName: String?,
) : suspend (CoroutineScope) -> BaseResponse<BindOrgAccountData> {

    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<BindOrgAccountData>{
        if (NetworkUtils.isAvailable()) {
            // All three fields may be null and go into the request unchanged.
            return NetworkUtils.await(
                repository.apiClient.bindOrgAccount(
                    SellerApiClient.BindOrgAccountRequest(
                        bindToken = bindToken,
                        creatorName = creatorName,
                        newShopName = newShopName,
                    )
                )
            )
        } else {
            // When offline, the request is never sent, so callers get an exception instead of a
            // failed response.
            throw RuntimeException()
        }
    }
}
