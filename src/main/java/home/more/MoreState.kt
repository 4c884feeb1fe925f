/*
 * Carries the nullable home data as an immutable view state.
 */
package home.more

import client.AppHomeData
import com.bytedance.assem.arch.viewModel.ViewState

data class MoreState(
        val data: AppHomeData?
) : ViewState
