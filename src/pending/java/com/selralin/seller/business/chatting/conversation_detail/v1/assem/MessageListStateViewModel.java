/*
 * Holds the message list's start mode as Assem view-model state, starting from MessageListState's
 * default and switching between modes through three singleton reducers.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModel;

import kotlin.jvm.functions.Function1;

public final class MessageListStateViewModel extends AssemViewModel<MessageListState> {

    protected MessageListState createInitialState() {
        return MessageListState.Companion.defaultState();
    }

    @Override
    public MessageListState initialState() {
        return this.createInitialState();
    }

    public final void startWithoutBackground() {
        // Each action replaces the whole state with a new MessageListState for one StartMode and
        // ignores the current state, so repeating an action just sets the same mode again.
        this.setState((Function1) StartWithoutBackgroundReducer.INSTANCE);
    }

    public final void startWithBackground() {
        this.setState((Function1) StartWithBackgroundReducer.INSTANCE);
    }

    public final void stop() {
        this.setState((Function1) StopReducer.INSTANCE);
    }
}
