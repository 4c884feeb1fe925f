/*
 * Wraps two seller API calls for the auto-generate flow, and each call awaits its response and
 * unwraps it by the same rule. The client is built once per store, over https, from the domain
 * that the registered domain provider returns at construction.
 */
package com.selralin.seller.business.auto_generate.repository

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.NetworkUtils
import network2.ApiClientFactory
import repository.RepositoryHolder
import seller.SellerApiClient
import seller.data.livestream.GenVideoUrlData
import seller.data.livestream.SearchProductData

/** The auto-generate entry page's requests: the seller's products and the generate answer for one product. */
class AutoGenerateStore : RepositoryHolder<AutoGenerateStore> {
    private val apiClient = run {
        // The domain is read once, here, so a later change to the provider's domain does not reach
        // this store's client.
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        ApiClientFactory.createService(baseUrl, SellerApiClient::class.java)
    }

    /**
     * The holder hands out this same instance.
     */
    override fun get(): AutoGenerateStore = this

    /** Throws with the server's message unless the answer is a success with data. */
    suspend fun searchProduct(request: SellerApiClient.SearchProductRequest): SearchProductData {
        val response = NetworkUtils.awaitResponse(apiClient.searchProduct(request))
        // Returns data only when code is 0 and data is non-null; e.g. code 0 with null data, or
        // code 1 with data, both throw with response.message.
        return response.data?.takeIf { response.code == 0 } ?: throw IllegalStateException(response.message)
    }

    suspend fun genVideoUrl(request: SellerApiClient.GenVideoUrlDataRequest): GenVideoUrlData {
        // Same unwrap rule as searchProduct.
        val response = NetworkUtils.awaitResponse(apiClient.genVideoUrlData(request))
        return response.data?.takeIf { response.code == 0 } ?: throw IllegalStateException(response.message)
    }
}
