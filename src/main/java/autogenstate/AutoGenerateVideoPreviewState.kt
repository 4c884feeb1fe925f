package autogenstate

import com.bytedance.assem.arch.viewModel.ViewState
import repository.VideoExportData
import videodraft.VideoDraftState

/**
 * The generated video's preview page state: where the render stands ([status]), the video to play
 * ([data], its preview address) and its download ([exportData]).
 */
data class AutoGenerateVideoPreviewState(
    val status: VideoDraftState,
    val data: VideoExportData?,
    val exportData: VideoExportData?,
) : ViewState {
    val videoState: VideoDraftState get() = status
    val videoInfo: VideoExportData? get() = data
}
