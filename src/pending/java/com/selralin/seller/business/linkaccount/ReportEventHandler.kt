/*
 * Receives each SubmitResultEvent, logs it under the OfficialVerifyActivity tag and hands it to
 * the activity's onSubmitResultEvent wrapped in a ReportParamsFiller. StatusChangeHandler
 * registers it once the page reaches PAGE_SUCCESS.
 */
package com.selralin.seller.business.linkaccount

import logging.Logger2 as Logger
import com.bytedance.i18n.magellan.infra.event_sender.onSubmitResultEvent
import com.selralin.seller.business.linkaccount.events.SubmitResultEvent

class ReportEventHandler(
    private val activity: OfficialVerifyActivity
) : (SubmitResultEvent) -> Unit {

  override fun invoke(event: SubmitResultEvent) = onReportEvent(event)

  private fun onReportEvent(
      event: SubmitResultEvent
  ) {
    Logger.log("OfficialVerifyActivity", "reportEvent change")
    activity.onSubmitResultEvent(ReportParamsFiller(event))
  }
}
