/*
 * View model whose state is a ZenriTo holding a MessageListStatus. Each of the three public
 * commands passes a stateless reducer to setState, and each reducer replaces the state with a new
 * ZenriTo carrying one fixed status, ignoring the previous state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;

public final class MessageListStateViewModel extends AssemViewModel {
    protected ZenriTo getDefaultState() {
        return ZenriTo.Companion.createDefault();
    }

    public final void startWithoutBackground() {
        setState((Function1) StartWithoutBackgroundReducer.INSTANCE);
    }

    public final void startWithBackground() {
        setState((Function1) StartWithBackgroundReducer.INSTANCE);
    }

    public final void stop() {
        setState((Function1) StopReducer.INSTANCE);
    }

    @Override // com.bytedance.assem.arch.viewModel.AssemViewModel
    public ViewState initialState() {
        return (ViewState) getDefaultState();
    }
}
