/*
 * View state holding the async load result of inspiration info, starting Uninitialized before any
 * request.
 */
package app.state

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import seller.data.GetInspirationInfoData

data class InspiredState(
    val inspiredData: AsyncResult<GetInspirationInfoData> = Uninitialized
) : ViewState
