/*
 * Queries the consolidation status from the seller API on the domain given by the provider, and
 * returns null instead of throwing.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import app.registry.ServiceRegistry
import network.NetworkUtils
import seller.ConsolidationStatus
import seller.SellerApiClient

internal suspend fun fetchConsolidationStatusCoroutine(): BaseResponse<ConsolidationStatus>? {
    // runCatching turns any failure into null: the domain lookup, creating the service, or the
    // awaited call.
    return runCatching {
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
    }.getOrNull()
}
