package hashtagstate

import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.ViewState
import seller.SellerApiClient
import seller.data.livestream.GetConfigData
import seller.data.livestream.HashtagInfo

/**
 * The hashtags tab: the rank list request (its filter and page), the filter options and the
 * hashtags loaded so far.
 */
data class HashtagFilterState(
    val request: SellerApiClient.GetHashtagRankListRequest,
    val config: AsyncResult<GetConfigData> = Uninitialized,
    val hashtagData: AsyncResult<ChainType<HashtagInfo>> = Uninitialized,
) : ViewState
