package home.more

import client.AppHomeData
import viewstate.ViewState

/**
 * View state for the "more" screen; data is null until home data is available.
 */
data class MoreState(
        val data: AppHomeData?
) : ViewState
