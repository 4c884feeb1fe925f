/*
 * Adds the clicked report reason's id under the key reason to the params of a button-click
 * tracking event. ReportReasonClickListener builds one per click, with the ReasonItem its row was
 * bound to, and hands it to EventSender.onButtonClickEvent.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReasonTrackParamsSetter extends Lambda implements Function1 {
    final ReportReasonFragmentV2.ReasonItem item;

    public final void putReasonParam(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "$this$onButtonClickEvent");
        trackParams.put("reason", this.item.getItem().getReasonId());
    }

    ReasonTrackParamsSetter(ReportReasonFragmentV2.ReasonItem reasonItem) {
        super(1);
        this.item = reasonItem;
    }

    @Override
    public Object invoke(Object obj) {
        putReasonParam((TrackParams) obj);
        return Unit.INSTANCE;
    }
}
