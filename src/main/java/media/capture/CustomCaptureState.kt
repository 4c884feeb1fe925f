/*
 * Immutable view state holding a list of Uris, which is empty by default.
 */
package media.capture

import android.net.Uri
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * 视图状态
 */
data class CustomCaptureState(val uris: List<Uri> = emptyList()) : ViewState {
    /**
     * Builds a new state that carries only the given list.
     */
    fun withUris(uris: List<Uri>): CustomCaptureState =
        CustomCaptureState(uris = uris)
}
