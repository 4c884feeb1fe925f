/*
 * Implements the benchmark operations over HTTP, using a client whose base URL is built from the
 * registered domain provider. The repository hands out a single anonymous operator. Its favorite
 * call checks connectivity and turns any non-zero response code into an exception. Its config call
 * collects a cache-backed flow and keeps the last successful payload, and a nested validator
 * decides which config responses the cache may keep. Both operations report failure by throwing
 * IllegalStateException, so callers must catch it.
 */
package benchmark.account

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.cache.CacheConfig
import app.cache.CacheKeyStrategy
import app.cache.CacheStorage
import app.cache.executeWithCache
import app.codes.ModuleType
import com.bytedance.janus.mobile.BaseResponse
import app.registry.ServiceRegistry
import network.ApiResult
import network.awaitResponse
import network.isNetworkAvailable
import repository.RepositoryHolder
import seller.SellerApiClient
import seller.data.livestream.GetConfigData

class SellerBenchMarkRepository: RepositoryHolder<BenchMarkRepositoryOperator> {

    private val apiClient: SellerApiClient =
        ApiClientFactory.create(
            "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/",
            SellerApiClient::class.java
        )

    override fun getOperator(): BenchMarkRepositoryOperator = operator

    private val operator: BenchMarkRepositoryOperator =
        object : BenchMarkRepositoryOperator {
            override suspend fun updateFavorite(updateFavoriteRequest: SellerApiClient.UpdateFavoriteRequest) {
                // Fails fast without sending the request when there is no network.
                if (!isNetworkAvailable()) {
                    throw IllegalStateException("no network")
                }

                val response = apiClient.updateFavorite(updateFavoriteRequest)
                val result = response.awaitResponse()
                // Any non-zero code counts as failure, and the server's message becomes the
                // exception text.
                if(result.code != 0) {
                    throw IllegalStateException(result.message)
                }
            }


            override suspend fun fetchBenchmarkConfig(type: Int): GetConfigData? {
                var data: GetConfigData? = null
                // The module value is fixed here, so every call reads the same benchmark-account
                // configuration; the cache keeps entries for the largest possible duration and
                // stores them on disk.
                val flow = apiClient.getConfig( ModuleType.Module_BenchmarkAccount.getValue(), null).executeWithCache(
                    CacheConfig<BaseResponse<GetConfigData>>(
                        cacheDuration = Long.MAX_VALUE,
                        cacheHandler = ConfigResponseValidator()
                    ).apply {
                        setRefreshed(true)
                        storagePolicy = CacheStorage.DISK_CACHE
                    }
                )
                // Collection runs until the flow completes; each success with non-null data
                // overwrites the previous one, so the last such emission wins, while failures and
                // null payloads are ignored.
                flow.collect {
                    if (it is ApiResult.ApiSuccess) {
                        if(it.response.data != null){
                            data = it.response.data
                        }
                    }

                }
                // Because of this check, a returned value is never null even though the return
                // type allows it.
                if(data == null) {
                    throw IllegalStateException("Data not found")
                }
                return data
            }

        }

    private class ConfigResponseValidator
        : CacheKeyStrategy<BaseResponse<GetConfigData>> {

        // Returns true only for a zero code with non-null data, so an error or empty response is
        // never reported as cacheable.
        override fun isCacheable(response: BaseResponse<GetConfigData>): Boolean {
            return response.code == 0 && response.data != null
        }
    }
}
