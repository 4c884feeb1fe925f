/*
 * View state holding one flag for automatic sending, off by default.
 */
package app.metrics.settings

import com.bytedance.assem.arch.viewModel.ViewState

data class CustomerSettingState(
    val isAllowAutomaticSending: Boolean = false
)  : ViewState
