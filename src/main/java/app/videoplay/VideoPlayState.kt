/*
 * Immutable view state for video playback that holds one loading flag, false by default, so any
 * change goes through copy().
 */
package app.videoplay

import com.bytedance.assem.arch.viewModel.ViewState

data class VideoPlayState(
    val loading: Boolean = false
) : ViewState
