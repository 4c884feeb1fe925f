package livestream.detail

import async.AsyncDefaults
import async.AsyncResult
import seller.data.livestream.GetSoundDetailData
import viewstate.ViewState

/**
 * Screen state for sound detail; data starts as AsyncDefaults until loaded.
 */
data class SongDetailVS(
    val data: AsyncResult<GetSoundDetailData> = AsyncDefaults
) : ViewState
