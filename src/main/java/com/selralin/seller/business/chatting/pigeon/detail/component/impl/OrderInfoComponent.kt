/*
 * Serves order details to a conversation detail page through a shared OrderInfo cache taken from
 * the cell-info cache component. getOrderInfo returns whatever that cache holds for an id, and
 * null when it holds nothing. fetchOrderInfo hands the cache a loader that asks the
 * customer-service API for one order and SKU.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.component.api.OrderInfoComponentApi
import im.cs.data.OrderInfo
import im.cs.shop.serv.CustomerServiceAPI4bClient
import app.registry.ServiceRegistry
import netcache.CachedInfoStore
import network2.ApiClientFactory
import network.NetworkUtils
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
/**
 * Exposed under OrderInfoComponentApi, the same kind of interface key that ComponentDelegate uses
 * below to resolve other components.
 */
@ComponentApi(OrderInfoComponentApi::class)
class OrderInfoComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : SellerConversationDetailComponent(gecPigeon, container), OrderInfoComponentApi {
    private val cellInfoCacheComponentApi: CellInfoCacheComponentApi by ComponentDelegate(this.gecPigeon, CellInfoCacheComponentApi::class)
    /**
     * This runs during construction, so the delegated cache component must already be resolvable
     * from gecPigeon, which the superclass constructor sets first.
     */
    private val cacheProcessor: CachedInfoStore<OrderInfo> = cellInfoCacheComponentApi.getCacheProcessor(OrderInfo::class)
    private val api: CustomerServiceAPI4bClient = ApiClientFactory.RetrofitBuilder
        .create(
            "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
            CustomerServiceAPI4bClient::class.java
        )

    override fun getOrderInfo(id: String): OrderInfo? = cacheProcessor.getById(id)

    override fun fetchOrderInfo(id: String, skuId: String) {
        // The lambda is the loader for this id and yields null when the response lacks data or
        // orderInfo. skuId only reaches the request, since the cache key is id alone.
        cacheProcessor.fetchInfo(id, true) {
            NetworkUtils.await(
                api
                    .getSimpleOrderInfo(id, skuId)
            ).data?.orderInfo
        }
    }
}
