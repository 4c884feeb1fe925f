/*
 * Supplies the parameters for the show event of an FAQ template card. As a Kotlin one-argument
 * function, it casts its argument to TrackParams, puts a fixed card name and the captured
 * message's content, and returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.model.message.MessageItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FaqCardTracker extends Lambda implements Function1 {
    final MessageItem message;

    @Override
    public Object invoke(Object value) {
        fillTrackParams((TrackParams) value);
        return Unit.INSTANCE;
    }

    public final void fillTrackParams(final TrackParams params) {
        params.put("card_name", "from_faq_card");
        params.put("content", this.message.getMessage().getContent());
    }

    FaqCardTracker(MessageItem message) {
        super(1);
        this.message = message;
    }
}
