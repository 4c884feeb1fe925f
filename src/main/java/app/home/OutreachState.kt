/*
 * View state pairing an outreach load status with the loaded popup messages.
 */
package app.home

import com.bytedance.assem.arch.viewModel.ViewState

data class OutreachState(
    val status: OutreachStatus,
    val dataWrapper: PopupMessageWrapper,
) : ViewState
