/*
 * Fills tracking parameters for a show event: applied to a TrackParams receiver, it sets card_name
 * to chat_quick_reply_groups and returns Unit, and the single INSTANCE is reused because it holds
 * no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class QuickReplyGroupsFragmentV2EClosure extends Lambda implements Function1 {
    QuickReplyGroupsFragmentV2EClosure() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if anything other than a TrackParams is passed.
        putCardName((TrackParams) obj);
        return Unit.INSTANCE;
    }

    public final void putCardName(TrackParams receiver$0) {
        Intrinsics.checkNotNullParameter(receiver$0, "$this$onShowEvent");
        receiver$0.put("card_name", "chat_quick_reply_groups");
    }

    public static final QuickReplyGroupsFragmentV2EClosure INSTANCE = new QuickReplyGroupsFragmentV2EClosure();
}
