/*
 * View state holding the async load result of the sub-page data, Uninitialized until loaded.
 */
package app.state

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import seller.data.GetAppSubPageData

data class SellOnTtEntranceState(
    val taskData: AsyncResult<GetAppSubPageData> = Uninitialized
) : ViewState
