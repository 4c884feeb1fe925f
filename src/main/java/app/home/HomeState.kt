/*
 * Home page view state: load status, data, local-data flag and optional error tips.
 */
package app.home

import com.bytedance.assem.arch.viewModel.ViewState

data class HomeState(
    val status: HomeStatus,
    val dataWrapper: HomeDataWrapper,
    val isLocalData: Boolean,
    val errorTips: ErrorTips?
) : ViewState {
}
