/*
 * Supplies a SoundOperator that loads sound configuration through a disk-backed cached request and
 * sound rank lists through a direct network call. Both use one API client whose host comes from
 * the registered domain provider. get() always returns the same operator object. The config path
 * collects the cached flow into a shared Ref through ConfigCollector, and ConfigValidator decides
 * which responses may be stored. Both paths report errors as IllegalStateException.
 */
package app.livestream.feed

import network2.ApiClientFactory
import app.cache.CacheConfig
import app.cache.CacheKeyStrategy
import app.cache.CacheStorage
import app.cache.executeWithCache
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.janus.mobile.BaseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import network.ApiResult
import network.NetworkUtils
import network.awaitResponse
import repository.RepositoryHolder
import seller.SellerApiClient
import seller.data.livestream.GetConfigData
import seller.data.livestream.GetSoundRankListData

class SongsRepository : RepositoryHolder<SoundOperator> {

    /**
     * The host is looked up once, when the repository is constructed, and every request from this
     * instance uses that base URL.
     */
    private val apiClient = ApiClientFactory.RetrofitBuilder.create(
        baseUrl = "https://${ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
        serviceClass = SellerApiClient::class.java
    )

    override fun get(): SoundOperator {
        return operator
    }

    private val operator = object : SoundOperator {
        override suspend fun fetchSoundConfig(type: Int): GetConfigData {
            val result = Ref.ObjectRef<GetConfigData?>()
            val data = apiClient.getConfig(type, null)
            // With a duration of Long.MAX_VALUE, a stored entry never expires by age, so
            // ConfigValidator is the only filter on what reaches the disk cache.
            val cacheConfig = CacheConfig(cacheDuration = Long.MAX_VALUE, cacheHandler = ConfigValidator())
            cacheConfig.setRefreshed(true)
            cacheConfig.storagePolicy = CacheStorage.DISK_CACHE
            val cachedResponse = data.executeWithCache(cacheConfig)
            // Keeps the last non-null data emitted by the cached request flow
            cachedResponse.collect(ConfigCollector(result))
            // If the flow completes with no successful emission carrying data, the function fails
            // here instead of returning null.
            return result.element ?: throw IllegalStateException("Data not found")
        }

        override suspend fun fetchSoundRankList(soundRankListRequest: SellerApiClient.GetSoundRankListRequest): GetSoundRankListData {
            // The check runs before the request is built, so an offline device fails fast without
            // a network attempt.
            if (!NetworkUtils.isNetworkAvailable()) throw IllegalStateException("no network")

            val response = apiClient.getSoundRankList(soundRankListRequest).awaitResponse()
            // Only code 0 with a non-null payload counts as success; any other response becomes an
            // exception carrying the server message.
            if (response.code == 0 && response.data != null){
                return response.data!!
            } else {
                throw  IllegalStateException(response.message)
            }
        }
    }

    /**
     * Ref.ObjectRef is a mutable box shared with fetchSoundConfig, which reads it once collection
     * finishes.
     */
    private class ConfigCollector(private val result: Ref.ObjectRef<GetConfigData?>) :
        FlowCollector<ApiResult<BaseResponse<GetConfigData>>> {

        override suspend fun emit(value: ApiResult<BaseResponse<GetConfigData>>) {
            // Failures and successes with null data are skipped, so a value captured from an
            // earlier emission is not overwritten.
            if (value is ApiResult.ApiSuccess) {
                val response = value.response
                response.data?.let {
                    result.element = it
                }
            }
        }
    }

    private class ConfigValidator : CacheKeyStrategy<BaseResponse<GetConfigData>> {
        /**
         * A response with code 0 but null data is not cached, and neither is one with a non-zero
         * code and data.
         */
        override fun isCacheable(value: BaseResponse<GetConfigData>): Boolean = value.code == 0 && value.data != null
    }
}
