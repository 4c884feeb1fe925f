package app.state

import arch.ViewState
import async.AsyncResult
import async.Uninitialized
import seller.data.GetAppSubPageData

/**
 * Entrance page state; taskData starts Uninitialized so the screen can tell "never loaded" from a
 * failure.
 */
data class SellOnTtEntranceState(
    val taskData: AsyncResult<GetAppSubPageData> = Uninitialized
) : ViewState
