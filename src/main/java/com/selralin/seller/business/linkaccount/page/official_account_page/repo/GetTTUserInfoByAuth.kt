/*
 * Exchanges an OAuth authorization code and its state for TTUserInfo: it fails fast with a
 * RuntimeException when offline, picks the platform key from a local-test setting, then awaits the
 * API call with a fixed redirect URI.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import app.registry.ServiceRegistry
import app.login2.TikTokPlatformConfig
import app.shop.LocalTestDepend as ILocalTestDepend
import com.bytedance.janus.mobile.BaseResponse
import network.NetworkUtils
import seller.TTUserInfo

suspend fun OfficialAccountRepository.getTTUserInfoByAuth(
    authCode: String,
    state: String,
): BaseResponse<TTUserInfo> {
    if (!NetworkUtils.isNetworkAvailable()) {
        throw RuntimeException()
    }

    // get platform app_key
    val provider = ServiceRegistry.first(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings().isEnabled
    // When the local-test setting is enabled, the platform name is sent in place of the app key.
    val platformKey = if (provider) TikTokPlatformConfig.platformName else TikTokPlatformConfig.platformAppKey

    val rawRes = NetworkUtils.await(
        apiClient.getTTUserInfoByAuth(
            authCode,
            platformKey,
            "ttselleroauth://response",
            state,
        )
    )

    return rawRes
}
