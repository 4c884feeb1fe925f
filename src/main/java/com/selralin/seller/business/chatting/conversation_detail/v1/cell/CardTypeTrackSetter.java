/*
 * Stateless one-argument callback that writes type = card into the TrackParams it receives;
 * LogisticsCardClickListener passes its shared INSTANCE to EventSender.onButtonClickEvent.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CardTypeTrackSetter extends Lambda implements Function1 {
    public static final CardTypeTrackSetter INSTANCE = new CardTypeTrackSetter();

    CardTypeTrackSetter() {
        super(1);
    }

    public final void setCardType(TrackParams params) {
        params.put("type", "card");
    }

    @Override
    public Object invoke(Object trackParams) {
        setCardType((TrackParams) trackParams);
        // Unit is returned to satisfy the Function1 contract.
        return Unit.INSTANCE;
    }
}
