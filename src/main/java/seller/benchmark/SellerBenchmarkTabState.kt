package seller.benchmark

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState
import seller.SellerApiClient.ListBenchmarkAccountRequest
import seller.data.livestream.GetConfigData

/**
 * The benchmark account tab: the list request (page, filters, favorites only, sort), the filter
 * config, the loaded page of accounts and the last favorite change (the account and its row).
 */
data class SellerBenchmarkTabState(
    val filterRequest: ListBenchmarkAccountRequest,
    val filterConfig: AsyncResult<GetConfigData?> = AsyncDefaults.Uninitialized,
    val dataWrapper: AsyncResult<BenchmarkAccountPage> = AsyncDefaults.Uninitialized,
    val favoriteData: AsyncResult<IndexedBenchmarkAccount?> = AsyncDefaults.Uninitialized,
) : ViewState
