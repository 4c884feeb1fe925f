package app.state

import arch.ViewState
import async.AsyncResult
import async.Uninitialized
import seller.data.GetWaysToSellListData

/**
 * Screen state for the explore page; exploreData starts Uninitialized until a load begins.
 */
data class ExploreState(
    val exploreData: AsyncResult<GetWaysToSellListData> = Uninitialized
) : ViewState
