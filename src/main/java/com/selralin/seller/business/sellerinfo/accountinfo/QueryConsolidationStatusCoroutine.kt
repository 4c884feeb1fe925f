/*
 * Fetches the consolidation status and reduces it to a pair of process status and process type, so
 * callers never handle an exception.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import enums.TypedRequestRule as BindingScene
import enums.ProcessStatus as IntegrationStatus
import app.registry.ServiceRegistry
import network.NetworkUtils
import seller.SellerApiClient

internal suspend fun queryConsolidationStatusCoroutine(): Pair<IntegrationStatus?, BindingScene?> {
    return try {
        ApiClientFactory.instance.createService(
            "https://${
                ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/",
            SellerApiClient::class.java
        ).queryConsolidationStatus(1)
            .let { NetworkUtils.await(it) }
            .data?.let {
                // The pair comes from processStatus and processType in the response data.
                it.processStatus to it.processType
            }
            ?: (null to null)
    } catch (_: Throwable) {
        // Any throwable gives (null, null), so a network error cannot be told apart from empty
        // data.
        null to null
    }
}
