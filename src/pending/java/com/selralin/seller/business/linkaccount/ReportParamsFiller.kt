/*
 * Writes a SubmitResultEvent into TrackParams under "result" and "code", using an empty string and
 * 0 for null values, so both keys are put on every call.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.events.SubmitResultEvent

internal class ReportParamsFiller(
    private val event: SubmitResultEvent
) : (TrackParams) -> Unit {

  override fun invoke(params: TrackParams) {
    fillTrackParams(params)
  }

  private fun fillTrackParams(params: TrackParams) = params.apply {
    put(
        "result",
        event.result ?: ""
    )
    put(
        "code",
        event.code ?: 0
    )
  }
}
