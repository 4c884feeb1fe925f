package app.metrics.settings

import torravan.ViewState

/**
 * Automatic sending is off unless set otherwise.
 */
data class CustomerSettingState(
    val isAllowAutomaticSending: Boolean = false
)  : ViewState
