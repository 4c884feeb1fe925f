/*
 * View state for the video tab holding the overview fetch result, which starts as Uninitialized.
 */
package videotab

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import seller.data.livestream.GetVideoOverviewData

data class VideoTabState(
    val data: AsyncResult<GetVideoOverviewData> = Uninitialized,
) : ViewState
