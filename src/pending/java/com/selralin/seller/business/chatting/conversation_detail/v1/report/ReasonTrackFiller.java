/*
 * Adds the tapped row's reason key under "reason" to the click event's tracking parameters.
 * ReasonClickListener creates one filler per tap and hands it to TrackEvents for that event's
 * TrackParams.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReasonTrackFiller extends Lambda implements Function1 {
   final ReportReasonFragment.ReportReasonItem $item;

   @Override
   public Object invoke(Object params) {
      this.putReason((TrackParams)params);
      return Unit.INSTANCE;
   }

   public final void putReason(TrackParams params) {
      params.put("reason", this.$item.getReportReason().getReasonKey());
   }

   ReasonTrackFiller(ReportReasonFragment.ReportReasonItem item) {
      super(1);
      this.$item = item;
   }
}
