/*
 * Supplies the extra params for the product card click event; ProductCardClickListener passes the
 * shared INSTANCE to EventSender.onButtonClickEvent, which invokes it with the event's
 * TrackParams.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProductCardTrackInit extends Lambda implements Function1<TrackParams, Unit> {
    public static final ProductCardTrackInit INSTANCE = new ProductCardTrackInit();

    ProductCardTrackInit() {
        super(1);
    }

    @Override
    public Unit invoke(TrackParams trackParams) {
        putCardType(trackParams);
        return Unit.INSTANCE;
    }

    /**
     * Writes type card; a null params object fails the not-null check before anything is put.
     */
    public final void putCardType(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "$this$onButtonClickEvent");
        trackParams.put("type", "card");
    }
}
