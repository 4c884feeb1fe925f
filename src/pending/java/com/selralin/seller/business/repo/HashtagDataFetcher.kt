/*
 * Holds a list of hashtag infos, a seller API client whose base URL comes from the registered
 * domain provider, and a page index that starts at 1. Instances come only from obtain because the
 * constructor is private, and an omitted list starts empty.
 */
package com.selralin.seller.business.repo

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network2.ApiClientFactory
import seller.SellerApiClient
import seller.data.livestream.HashtagInfo
import app.registry.ServiceRegistry as ServiceLocator
class HashtagDataFetcher private constructor(private val hashtagInfos: List<HashtagInfo>) {

    companion object {

        fun obtain(infos: List<HashtagInfo> = emptyList()): HashtagDataFetcher {
            return HashtagDataFetcher(infos)
        }
    }

    private val apiClient: SellerApiClient =
        ApiClientFactory.create(
            baseUrl = "https://${
                ServiceLocator.getService(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/",
            service = SellerApiClient::class.java
        )

    private var pageIndex: Int = 1
    /**
     * toMutableList makes a new list, so this starts with the same hashtags but is not the list
     * object that was passed in.
     */
    private var currentHashtags: List<HashtagInfo> = hashtagInfos.toMutableList()

}
