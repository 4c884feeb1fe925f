package songsdata

import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.ViewState
import seller.SellerApiClient
import seller.data.livestream.GetConfigData

/** The songs tab: the rank list request (its filter and page), the filter options and the songs loaded so far. */
data class SongsTabState(
    val request: SellerApiClient.GetSoundRankListRequest,
    val config: AsyncResult<GetConfigData> = Uninitialized,
    val songs: AsyncResult<InstructionResult> = Uninitialized,
) : ViewState
