/*
 * Serves product details the same way as the order component, through a ProductInfo cache taken
 * from the cell-info cache component. fetchProductInfo gives that cache a loader that requests the
 * product detail from the customer-service API. The loader also reads the current UI conversation
 * through a second delegated component, so it can send that conversation's pigeonUid with the
 * request.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.pigeon.detail.component.api.UIConversationComponentApi
import im.cs.data.product.ProductInfo
import im.cs.shop.serv.CustomerServiceAPI4bClient
import app.registry.ServiceRegistry
import netcache.CachedInfoStore
import network2.ApiClientFactory
import network.NetworkUtils
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
@ComponentApi(ProductInfoComponentApi::class)
class ProductInfoComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : SellerConversationDetailComponent(gecPigeon, container),
    ProductInfoComponentApi {
    private val cellInfoCacheComponentApi: CellInfoCacheComponentApi by ComponentDelegate(this.gecPigeon, CellInfoCacheComponentApi::class)
    private val uiConversationComponentApi: UIConversationComponentApi by ComponentDelegate(this.gecPigeon, UIConversationComponentApi::class)
    private val cacheProcessor: CachedInfoStore<ProductInfo> = cellInfoCacheComponentApi.getCacheProcessor(ProductInfo::class)
    /**
     * A public property whose base URL is built once at construction from the domain of the
     * registered IDomainProvider.
     */
    val api: CustomerServiceAPI4bClient = ApiClientFactory.RetrofitBuilder
        .create(
            "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
            CustomerServiceAPI4bClient::class.java
        )

    override fun getProductInfo(id: String): ProductInfo? = cacheProcessor.getById(id)

    override fun fetchProductInfo(id: String) {
        cacheProcessor.fetchInfo(id, true) {
            // This is read when the loader runs, not when fetchProductInfo is called. If there is
            // no UI conversation or no pigeonUid, the request carries an empty string.
            val pigeonId = uiConversationComponentApi.getUiConversation()?.pigeonUid ?: ""
            // Missing data at either level leaves the loader with null, and the cache entry stays
            // keyed by the product id alone.
            NetworkUtils.await(
                api.getProductDetail(
                    id,
                    pigeonId
                )
            ).data?.data
        }
    }
}
