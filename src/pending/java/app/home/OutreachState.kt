package app.home

import app.state.ViewState

/**
 * Outreach load status together with its popup payload.
 */
data class OutreachState(
    val status: OutreachStatus,
    val dataWrapper: PopupMessageWrapper,
) : ViewState
