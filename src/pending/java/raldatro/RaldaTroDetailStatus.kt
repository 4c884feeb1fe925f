package raldatro

import asyncstate.AsyncDefaults
import asyncstate.AsyncResult
import seller.AppMissionDetailData
import viewstate.ViewState

/**
 * Both results start at AsyncDefaults until their requests produce a value.
 */
data class RaldaTroDetailStatus(
    val missionDetails : AsyncResult<AppMissionDetailData> = AsyncDefaults,
    val joinStatus: AsyncResult<Any> = AsyncDefaults,
): ViewState
