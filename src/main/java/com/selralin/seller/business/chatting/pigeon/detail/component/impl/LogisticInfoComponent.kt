/*
 * Loads and caches logistics info per id for the conversation detail page, through a cache
 * processor taken from the cell info cache component. fetchLogisticInfo gives the cache a loader
 * that builds an API client for the registry's domain and asks for the logistic detail.
 * getLogisticInfo only reads the cache for that id and starts no request.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import network2.ApiClientFactory
import netcache.CachedInfoStore
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.component.api.LogisticInfoComponentApi
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import fulfillment.LogisticsApiClient
import app.registry.ServiceRegistry
import network.await

@ComponentApi(LogisticInfoComponentApi::class)
class LogisticInfoComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : SellerConversationDetailComponent(gecPigeon, container), LogisticInfoComponentApi {

    /**
     * Resolved from the component container through gecPigeon, not created here.
     */
    private val cellInfoCacheComponentApi: CellInfoCacheComponentApi by ComponentDelegate(
        this.gecPigeon,
        CellInfoCacheComponentApi::class
    )

    /**
     * Initialized during construction by reading the delegate above. The cache component must
     * therefore be available when this component is created.
     */
    private val cacheProcessor: CachedInfoStore<LogisticsInfo> =
        cellInfoCacheComponentApi.getCacheProcessor(LogisticsInfo::class)

    override fun fetchLogisticInfo(id: String, fulfillmentType: String) {
        cacheProcessor.fetchInfo(id, false) {
            val baseUrl = "https://${
                ServiceRegistry.first(
                    DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/"

            // Only the first package is used. Null response data, or an empty package list, passes
            // null to fromPackage.
            LogisticsInfo.fromPackage(
                ApiClientFactory.create(baseUrl, LogisticsApiClient::class.java)
                    .listLogisticDetail(id, 0, emptyList())
                    .await().data?.packageList?.firstOrNull()
            )
        }
    }

    override fun getLogisticInfo(id: String): LogisticsInfo? {
        return cacheProcessor.getById(id)
    }
}
