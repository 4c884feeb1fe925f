package videotab

import mvi.ViewState
import asyncdata.AsyncResult
import asyncdata.Uninitialized
import seller.data.livestream.GetVideoOverviewData

/**
 * Starts as Uninitialized until the overview data has been requested.
 */
data class VideoTabState(
    val data: AsyncResult<GetVideoOverviewData> = Uninitialized,
) : ViewState
