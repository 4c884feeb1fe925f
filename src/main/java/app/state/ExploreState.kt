/*
 * View state holding the async load result of the ways-to-sell list, starting Uninitialized.
 */
package app.state

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import seller.data.GetWaysToSellListData

data class ExploreState(
    val exploreData: AsyncResult<GetWaysToSellListData> = Uninitialized
) : ViewState
