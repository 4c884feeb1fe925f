/*
 * View state for a mission detail screen, with the detail load and the join result both starting
 * uninitialized.
 */
package raldatro

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import seller.AppMissionDetailData
import com.bytedance.assem.arch.viewModel.ViewState

data class RaldaTroDetailStatus(
    val missionDetails : AsyncResult<AppMissionDetailData> = AsyncDefaults.Uninitialized,
    val joinStatus: AsyncResult<Any> = AsyncDefaults.Uninitialized,
): ViewState
