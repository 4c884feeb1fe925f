package app.state

import arch.ViewState
import async.AsyncResult
import async.Uninitialized
import seller.data.GetInspirationInfoData

/**
 * Screen state for the inspiration page; inspiredData stays Uninitialized until the first request
 * starts.
 */
data class InspiredState(
    val inspiredData: AsyncResult<GetInspirationInfoData> = Uninitialized
) : ViewState
