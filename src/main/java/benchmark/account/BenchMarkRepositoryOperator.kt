/*
 * Declares the suspend operations a benchmark repository exposes: sending a favorite update and
 * fetching the benchmark configuration.
 */
package benchmark.account

import repository.BaseService
import seller.SellerApiClient
import seller.data.livestream.GetConfigData

interface BenchMarkRepositoryOperator : BaseService {
    /**
     * 收藏对象
     */
    suspend fun updateFavorite(updateFavoriteRequest: SellerApiClient.UpdateFavoriteRequest)

    /**
     * 拉取对标账号配置
     */
    suspend fun fetchBenchmarkConfig(type: Int): GetConfigData?
}
