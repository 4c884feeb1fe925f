/*
 * Tracking callback that stamps card_name with the value chat_quick_reply_groups onto the
 * TrackParams it is given. It then returns Unit, as Kotlin's Function1 contract requires.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CardNameTrackSetter extends Lambda implements Function1<TrackParams, Unit> {
    public static final CardNameTrackSetter INSTANCE = new CardNameTrackSetter();

    CardNameTrackSetter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(TrackParams trackParams) {
        // Returning Unit.INSTANCE lets Kotlin callers treat this as a function of type
        // (TrackParams) -> Unit.
        putCardName(trackParams);
        return Unit.INSTANCE;
    }

    public final void putCardName(TrackParams trackParams) {
        // A null trackParams fails right here with NullPointerException; the key and value are
        // fixed and do not depend on any state.
        trackParams.put("card_name", "chat_quick_reply_groups");
    }
}
