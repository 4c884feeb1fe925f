/*
 * Reducer behind MessageListStateViewModel.stop: whatever the current state, it returns a new
 * MessageListState with mode StartMode.STOP.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StopReducer extends Lambda implements Function1<MessageListState, MessageListState> {

    public static final StopReducer INSTANCE = new StopReducer();

    public final MessageListState reduce(MessageListState messageListState) {
        // The argument is ignored, so calling stop twice leaves the mode at STOP.
        return new MessageListState(StartMode.STOP);
    }

    StopReducer() {
        super(1);
    }

    @Override
    public MessageListState invoke(MessageListState messageListState) {
        return this.reduce(messageListState);
    }
}
