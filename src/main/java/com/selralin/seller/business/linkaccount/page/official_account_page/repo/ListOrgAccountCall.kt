/*
 * Lists the org accounts that already exist by sending a request with no parameters through the
 * repository's API client and returning its raw response.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import kotlinx.coroutines.CoroutineScope
import network.NetworkUtils
import seller.ListOrgAccountData

/**
 * Get the list of existing org accounts
 * @return Org accounts
 */
class ListOrgAccountCall(
    private val repository: OfficialAccountRepository,
) : suspend (CoroutineScope) -> BaseResponse<ListOrgAccountData> {

    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<ListOrgAccountData>{
        if (NetworkUtils.isAvailable()) {
            return NetworkUtils.await(
                repository.apiClient.listOrgAccount()
            )
        } else {
            // When offline, the call throws instead of returning an empty list.
            throw RuntimeException()
        }
    }
}
