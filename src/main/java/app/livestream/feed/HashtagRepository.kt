/*
 * Builds a seller API client from a registry-provided domain and exposes an anonymous
 * HashtagOperator through get(). Rank list fetches go straight to the network and fail fast when
 * offline, on a nonzero code, or when data is missing. Config fetches run through a disk-backed
 * cache, store only successful responses, and return the last successful data collected.
 */
package app.livestream.feed

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.cache.CacheConfig
import app.cache.CacheKeyStrategy
import app.cache.CacheStorage
import app.cache.executeWithCache
import com.bytedance.janus.mobile.BaseResponse
import kotlin.jvm.internal.Ref
import app.registry.ServiceRegistry
import network.ApiResult
import network.NetworkUtils
import network.await
import repository.RepositoryHolder
import seller.SellerApiClient
import seller.data.livestream.GetConfigData
import seller.data.livestream.GetHashtagRankListData

class HashtagRepository : RepositoryHolder<HashtagOperator> {
    private val apiClient: SellerApiClient
    private val operator: HashtagOperator

    init {
        // The scheme and trailing slash are added here, so the provider's domain is used as a bare
        // host.
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain + "/"
        apiClient = ApiClientFactory.RetrofitBuilder.create(
            baseUrl,
            SellerApiClient::class.java
        )

        operator = object : HashtagOperator {
            override suspend fun fetchHashtagListInfo(hashtagRankListRequest: SellerApiClient.GetHashtagRankListRequest): GetHashtagRankListData {
                return if (NetworkUtils.isConnected()) {
                    apiClient.getHashtagRankList(hashtagRankListRequest).await().apply {
                        // A nonzero code or missing data throws with the server message, so the
                        // `!!` below cannot fail.
                        if (code != 0 || data == null) throw IllegalStateException(message)
                    }
                        .data!!
                } else {
                    throw IllegalStateException("no network")
                }
            }

            override suspend fun fetchHashtagFilterConfig(type: Int): GetConfigData {
                val result = Ref.ObjectRef<GetConfigData>()
                // A Long.MAX_VALUE duration means entries never age out, and only responses with
                // code 0 and non-null data are cached.
                apiClient.getConfig(type, null).executeWithCache<BaseResponse<GetConfigData>>(CacheConfig(cacheDuration = Long.MAX_VALUE, cacheHandler = object : CacheKeyStrategy<BaseResponse<GetConfigData>> {
                    override fun isCacheable(response: BaseResponse<GetConfigData>): Boolean {
                        return response.code == 0 && response.data != null
                    }
                }).apply {
                    setRefreshed(true)
                    storagePolicy = CacheStorage.DISK_CACHE
                }).collect {
                    // If the flow emits several successes, each one overwrites result, so the last
                    // wins; other results are ignored.
                    when (it) {
                        is ApiResult.ApiSuccess -> {
                            it.response.data?.let { data ->
                                result.element = data
                            }
                        }
                        else -> {}
                    }
                }
                // Throws when collection ended without any successful data.
                return result.element ?: throw IllegalStateException("Data not found")
            }
        }
    }

    override fun get(): HashtagOperator = operator
}
