/*
 * Fills the extra tracking parameters of a refund card's button-click event.
 * RefundCardClickListener hands its single stateless shared instance to
 * EventSender.onButtonClickEvent as a one-argument Kotlin function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RefundCardTrackFiller extends Lambda<Unit> implements Function1<TrackParams, Unit> {
    public static final RefundCardTrackFiller INSTANCE = new RefundCardTrackFiller();

    RefundCardTrackFiller() {
        super(1);
    }

    @Override
    public Unit invoke(TrackParams trackParams) {
        fillClickParams(trackParams);
        return Unit.INSTANCE;
    }

    public final void fillClickParams(TrackParams receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$onButtonClickEvent");
        // Type set to card is the only key added here; invoke forwards to this method and returns
        // Unit, and null params fail the Kotlin null check first.
        receiver.put("type", "card");
    }
}
