/*
 * View state with the same shape: one mission section result that defaults to uninitialized.
 */
package app.mission2

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import seller.AppRaldaTroData
import com.bytedance.assem.arch.viewModel.ViewState

data class MissionState(
    val missionSectionData: AsyncResult<AppRaldaTroData> = AsyncDefaults.Uninitialized
) : ViewState
