package seller.benchmark

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState
import seller.SellerApiClient
import seller.data.livestream.GetConfigData

// 帐号对标Tab相关State

data class SellerBenchMarkAccountTabState(
    val dataWrapper: AsyncResult<BenchmarkAccountPage> = AsyncDefaults,
    val filterConfig: AsyncResult<GetConfigData> = AsyncDefaults,
    val favoriteData: AsyncResult<IndexedBenchmarkAccount> = AsyncDefaults,
    val filterRequest: SellerApiClient.ListBenchmarkAccountRequest
) : ViewState
