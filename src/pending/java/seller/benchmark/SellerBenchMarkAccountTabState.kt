package seller.benchmark

import app.async.AsyncDefaults
import app.async.AsyncResult
import app.state.ViewState
import seller.SellerApiClient
import seller.data.livestream.GetConfigData

// 帐号对标Tab相关State

data class SellerBenchMarkAccountTabState(
    val dataWrapper: AsyncResult<BenchmarkAccountPage> = AsyncDefaults,
    val filterConfig: AsyncResult<GetConfigData> = AsyncDefaults,
    val favoriteData: AsyncResult<IndexedBenchmarkAccount> = AsyncDefaults,
    val filterRequest: SellerApiClient.ListBenchmarkAccountRequest
) : ViewState
