package livestream.detail

import async.AsyncDefaults
import async.AsyncResult
import seller.data.livestream.GetHashtagDetailData
import viewstate.ViewState

/**
 * Screen state for hashtag detail; data starts as AsyncDefaults until loaded.
 */
data class HashtagDetailVS(
    val data: AsyncResult<GetHashtagDetailData> = AsyncDefaults
) : ViewState
