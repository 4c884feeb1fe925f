/*
 * Tracking callback that writes the pair card_name = chat_quick_reply_groups into the TrackParams
 * it is passed. It returns Unit so that it fits Kotlin's (TrackParams) -> Unit type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.alvabex.lib.track.TrackParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class QuickReplyGroupsFragmentEClosure extends Lambda implements Function1<TrackParams, Unit> {
    public static final QuickReplyGroupsFragmentEClosure INSTANCE = new QuickReplyGroupsFragmentEClosure();

    QuickReplyGroupsFragmentEClosure() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(TrackParams trackParams) {
        // The Function1 entry point only delegates; all of the work happens in putCardName.
        putCardName(trackParams);
        return Unit.INSTANCE;
    }

    public final void putCardName(TrackParams trackParams) {
        // The key and value are constants and no state is read, so every call makes the same put;
        // a null argument throws NullPointerException.
        trackParams.put("card_name", "chat_quick_reply_groups");
    }
}
