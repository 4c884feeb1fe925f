/*
 * Reducer behind MessageListStateViewModel.startWithoutBackground, producing a new
 * MessageListState with mode StartMode.START_WITHOUT_BG.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StartWithoutBackgroundReducer extends Lambda implements Function1<MessageListState, MessageListState> {

    /**
     * The reducer keeps no fields, so the view model passes this one instance to setState on every
     * call.
     */
    public static final StartWithoutBackgroundReducer INSTANCE = new StartWithoutBackgroundReducer();

    public final MessageListState reduce(MessageListState messageListState) {
        // The argument is ignored; any previous mode, including STOP, is overwritten.
        return new MessageListState(StartMode.START_WITHOUT_BG);
    }

    StartWithoutBackgroundReducer() {
        super(1);
    }

    @Override
    public MessageListState invoke(MessageListState messageListState) {
        return this.reduce(messageListState);
    }
}
