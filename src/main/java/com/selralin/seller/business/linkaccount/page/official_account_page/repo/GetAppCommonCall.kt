package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import kotlinx.coroutines.CoroutineScope
import network.NetworkUtils
import seller.AppCommonData

/**
 * get app common info
 * @return [AppCommonData] app common info
 */
class GetAppCommonCall(
    private val repository: OfficialAccountRepository,
    private val needNewestLogo: Boolean?
) : suspend (CoroutineScope) -> BaseResponse<AppCommonData> {
    /**
     * Passes needNewestLogo through unchanged, null included; offline throws instead of calling
     * the API.
     */
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<AppCommonData>{
        if (NetworkUtils.isAvailable()) {
            return NetworkUtils.await(
                repository.apiClient.getAppCommon(
                    needNewestLogo = needNewestLogo
                )
            )
        } else {
            throw RuntimeException()
        }
    }
}
