/*
 * A single-argument function that tags a TrackParams object with card_name
 * chat_quick_reply_groups; invoke casts its argument, calls putCardName and returns Unit, so it
 * fits a Kotlin lambda that takes a receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ShowEventCardNameSetter extends Lambda implements Function1 {
    ShowEventCardNameSetter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        putCardName((TrackParams) obj);
        return Unit.INSTANCE;
    }

    public final void putCardName(TrackParams receiver$0) {
        // Throws on a null receiver before anything is written.
        Intrinsics.checkNotNullParameter(receiver$0, "$this$onShowEvent");
        receiver$0.put("card_name", "chat_quick_reply_groups");
    }

    public static final ShowEventCardNameSetter INSTANCE = new ShowEventCardNameSetter();
}
