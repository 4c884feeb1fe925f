/*
 * Requests the profile data from the seller API on the provider's domain, and turns any failure
 * into null.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import app.registry.ServiceRegistry
import network.NetworkUtils
import seller.IntegrationTokoProfileData
import seller.SellerApiClient

internal suspend fun fetchTokoProfileCoroutine(): BaseResponse<IntegrationTokoProfileData>? {
    return try {
        // The base URL is rebuilt from the domain provider on every call and ends with a slash.
        ApiClientFactory.instance.createService(
            "https://${
                ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/",
            SellerApiClient::class.java
        ).integrationTokoProfile(
            scene = 3,
            passportUid = null,
            authCode = null,
            redirectUri = null,
            codeVerifier = null,
            version = 1
        ).let { NetworkUtils.await(it) }
    } catch (_: Throwable) {
        // Catching Throwable means a failed domain lookup, service creation or await all give
        // null.
        null
    }
}
