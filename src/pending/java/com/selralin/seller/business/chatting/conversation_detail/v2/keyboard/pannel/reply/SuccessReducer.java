/*
 * Reducer handed to setState that turns the current quick reply list state into a loaded one
 * holding the data it was built with.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import app.loadstate.LoadState;
import com.selralin.seller.business.pigeon.service.QuickReplyData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * State reducer that marks the quick reply list as loaded with the given data.
 */
final class SuccessReducer extends Lambda implements Function1 {
    final QuickReplyData replyData;

    @Override
    public Object invoke(Object obj) {
        return reduce((QuickReplyListState) obj);
    }

    public final QuickReplyListState reduce(QuickReplyListState quickReplyListState) {
        // A null state fails here; the label names the receiver of the setState lambda.
        Intrinsics.checkNotNullParameter(quickReplyListState, "$this$setState");
        return quickReplyListState.copy(LoadState.SUCCESS, this.replyData);
    }

    SuccessReducer(QuickReplyData quickReplyData) {
        // Arity 1: invoke takes the current state as its only argument.
        super(1);
        this.replyData = quickReplyData;
    }
}
