package app.mission2

import async.AsyncDefaults
import async.AsyncResult
import seller.AppRaldaTroData
import state.ViewState

/**
 * Starts with missionSectionData at AsyncDefaults, before any mission center data is loaded.
 */
data class MissionState(
    val missionSectionData: AsyncResult<AppRaldaTroData> = AsyncDefaults
) : ViewState
